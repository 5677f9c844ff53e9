// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.brilalio.stub;

import static com.brilalio.stub.State.D;
import static com.brilalio.stub.State.S;
import static com.brilalio.stub.State.empty;

import com.brilalio.stub.StubServer.Refuse;
import com.brilalio.stub.StubServer.Reply;
import com.brilalio.stub.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loading guide: per order ("bizType:number") a status (""/DRAFT/PARTIAL/NONE/FULL), the loaded
 * quantity of each product line, and a pending stock-out audit after a short submit.
 */
class LoadingGuideApi {
    private static final String G = "deliveryman/order/loadingGuide/";

    static void register(StubServer s) {
        State st = s.state;
        s.post(G + "detail", r -> detail(ctx(st, r, r.obj())));
        s.post(G + "canEnterDetail", r -> {
            Ctx c = ctx(st, r, r.obj());
            return c.load.get("stockout").getAsBoolean()
                    ? Reply.fail(88, "存在待审核的装车缺货，请等待审核或撤销后重新装车") : Reply.ok(true, "可以进入");
        });
        s.post(G + "revokeStockout", r -> {
            Ctx c = ctx(st, r, r.obj());
            if (!c.load.get("stockout").getAsBoolean()) {
                throw new Refuse(101, "没有待审核的装车缺货");
            }
            c.load.addProperty("stockout", false);
            c.load.addProperty("status", "DRAFT");
            return Reply.ok(null, "已撤销缺货审核");
        });
        s.post(G + "saveProgress", r -> {
            JsonObject b = r.obj();
            Ctx c = ctx(st, r, b);
            if ("FULL".equals(S(c.load, "status"))) {
                throw new Refuse(101, "已全部装车，不能修改");
            }
            JsonObject p = c.product(S(b, "orderProductSnapshotId"));
            BigDecimal v = D(b, "actualNum");
            if (v.signum() < 0 || v.compareTo(D(p, "purchasedNum")) > 0) {
                throw new Refuse(101, "实装数量应在0到" + D(p, "purchasedNum").toPlainString() + "之间");
            }
            c.set(p, v);
            c.load.addProperty("status", "DRAFT");
            return Reply.ok(null, "已保存");
        });
        s.post(G + "scanCode", r -> {
            JsonObject b = r.obj();
            Ctx c = ctx(st, r, b);
            String code = S(b, "scanCode");
            for (JsonObject p : c.products) {
                boolean box = code != null && code.equals(S(p, "boxCode"));
                if (box || (code != null && code.equals(S(p, "barcode")))) {
                    if (c.actual(p).compareTo(D(p, "purchasedNum")) >= 0) {
                        throw new Refuse(101, "该商品已全部装车: " + S(p, "productName"));
                    }
                    JsonObject hit = new JsonObject();
                    hit.add("productName", p.get("productName"));
                    hit.add("specificationId", p.get("specificationId"));
                    hit.add("orderProductSnapshotId", p.get("orderProductSnapshotId"));
                    hit.addProperty("increment", box ? D(p, "boxSize") : BigDecimal.ONE);
                    return hit;
                }
            }
            throw new Refuse(101, "该商品不在本订单中: " + code);
        });
        s.post(G + "submit", r -> {
            JsonObject b = r.obj();
            Ctx c = ctx(st, r, b);
            String action = S(b, "action");
            if (!"FULL".equals(action) && !"PARTIAL".equals(action) && !"NONE".equals(action)) {
                throw new Refuse(400, "未知的装车动作: " + action);
            }
            Map<String, BigDecimal> sent = new HashMap<>();
            if (b.has("products") && b.get("products").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("products")) {
                    sent.put(S(e.getAsJsonObject(), "orderProductSnapshotId"), D(e.getAsJsonObject(), "actualNum"));
                }
            }
            boolean short_ = false;
            Map<JsonObject, BigDecimal> values = new HashMap<>();
            for (JsonObject p : c.products) {
                BigDecimal v = "NONE".equals(action) ? BigDecimal.ZERO : sent.getOrDefault(S(p, "orderProductSnapshotId"), c.actual(p));
                if (v.signum() < 0 || v.compareTo(D(p, "purchasedNum")) > 0) {
                    throw new Refuse(101, "实装数量超出范围: " + S(p, "productName"));
                }
                short_ |= v.compareTo(D(p, "purchasedNum")) < 0;
                values.put(p, v);
            }
            if ("FULL".equals(action) && short_) {
                return Reply.fail(98, "存在应装数量和实装数量不一致的商品明细，请核对");
            }
            // The shop's full-load rule: with ALLOW_DELIVERY_WITHOUT_FULL_LOAD "false" an order
            // may not go out partly loaded (the app only stores the key and shows the refusal).
            if ("PARTIAL".equals(action) && "false".equals(st.config(r.driver, "ALLOW_DELIVERY_WITHOUT_FULL_LOAD"))) {
                throw new Refuse(101, "本门店要求全部装车后才能配送，不能部分装车");
            }
            values.forEach(c::set);
            c.load.addProperty("status", action);
            c.load.addProperty("stockout", short_);
            return Reply.ok(null, "提交成功");
        });
        s.post(G + "queryLoadedKeyItems", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Ctx c : asked(st, r)) {
                if (!empty(S(c.load, "status"))) {
                    JsonObject it = new JsonObject();
                    it.addProperty("bizKey", c.key);
                    it.addProperty("loadedNum", c.loaded());
                    it.add("status", c.load.get("status"));
                    out.add(it);
                }
            }
            return out;
        });
    }

    /** One order's loading context, from a body with bizType and orderNo / deliveryNo. */
    static class Ctx {
        JsonObject order, load;
        String bizType, key;
        List<JsonObject> products = new ArrayList<>();

        JsonObject product(String id) throws Refuse {
            for (JsonObject p : products) {
                if (S(p, "orderProductSnapshotId").equals(id)) {
                    return p;
                }
            }
            throw new Refuse(404, "商品不在此订单中: " + id);
        }

        BigDecimal actual(JsonObject p) {
            return D(load.getAsJsonObject("actual"), S(p, "orderProductSnapshotId"));
        }

        void set(JsonObject p, BigDecimal v) {
            load.getAsJsonObject("actual").addProperty(S(p, "orderProductSnapshotId"), v);
            order.addProperty("loadedNum", loaded());
        }

        BigDecimal loaded() {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject p : products) {
                sum = sum.add(actual(p));
            }
            return sum;
        }
    }

    static Ctx ctx(State st, Req r, JsonObject b) throws Refuse {
        r.checkDriverParam();
        String bizType = S(b, "bizType");
        bizType = bizType == null ? "SALES_ORDER" : bizType;
        boolean byD = "DELIVERY_ORDER".equals(bizType);
        String no = S(b, byD ? "deliveryNo" : "orderNo");
        Ctx c = new Ctx();
        c.order = st.myOrder(r, no, byD);
        c.bizType = bizType;
        c.key = bizType + ":" + no;
        c.load = st.loading.computeIfAbsent(c.key, k -> {
            JsonObject l = new JsonObject();
            l.addProperty("status", "");
            l.add("actual", new JsonObject());
            l.addProperty("stockout", false);
            return l;
        });
        c.order.getAsJsonArray("orderProductSnapshotList").forEach(e -> c.products.add(e.getAsJsonObject()));
        return c;
    }

    /** The driver's orders named in a QueryTruckLoadedKeysRequest body ({items:[{bizType, orderNo|deliveryNo}]}). */
    private static List<Ctx> asked(State st, Req r) throws Refuse {
        r.checkDriverParam();
        JsonObject b = r.obj();
        List<Ctx> out = new ArrayList<>();
        if (b.has("items") && b.get("items").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("items")) {
                try {
                    out.add(ctx(st, r, e.getAsJsonObject()));
                } catch (Refuse notMine) {
                    // numbers that are unknown or not the driver's are left out
                }
            }
        }
        return out;
    }

    private static JsonObject detail(Ctx c) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"orderNo", "deliveryNo", "appointDeliveryStartTime", "appointDeliveryEndTime",
                "consigneeMerchantName", "consigneeAddress", "assignNo", "routeAssignLabel", "purchasedNum"}) {
            d.add(k, c.order.get(k));
        }
        d.addProperty("loadedNum", c.loaded());
        d.add("status", c.load.get("status"));
        JsonArray products = new JsonArray();
        for (JsonObject p : c.products) {
            JsonObject x = new JsonObject();
            for (String k : new String[]{"orderProductSnapshotId", "productId", "productName", "specificationId",
                    "specificationName", "unit", "productPreviewImageURL"}) {
                x.add(k, p.get(k));
            }
            x.add("requiredNum", p.get("purchasedNum"));
            x.addProperty("actualNum", c.actual(p));
            products.add(x);
        }
        d.add("products", products);
        return d;
    }
}
