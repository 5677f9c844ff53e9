// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.brilalio.stub;

import static com.brilalio.stub.State.L;
import static com.brilalio.stub.State.S;
import static com.brilalio.stub.State.csv;
import static com.brilalio.stub.State.empty;
import static com.brilalio.stub.State.strings;

import com.brilalio.stub.StubServer.Refuse;
import com.brilalio.stub.StubServer.Reply;
import com.brilalio.stub.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Unprinted lists, print data, mark printed, route planning and manual sort. */
class PrintApi {
    private static final String P = "deliveryman/order/print/";
    private static final String D = OrderApi.D;
    private static final String RP = "deliveryman/routeplanning/";

    static void register(StubServer s) {
        State st = s.state;
        for (boolean byD : new boolean[]{false, true}) {
            String base = byD ? D + "print/" : P;
            s.get(base + "list", r -> byD ? unprinted(st, r, true) : withoutDeliveryNo(unprinted(st, r, false)));
            s.get((byD ? D : P) + "appointDateList", r -> {
                Set<String> dates = new TreeSet<>();
                for (JsonObject o : unprinted(st, r, byD)) {
                    dates.add(S(o, "appointDeliveryStartTime").substring(0, 10));
                }
                return new ArrayList<>(dates);
            });
            s.get(base + "getOrderPrintInfo", r -> {
                JsonArray records = new JsonArray();
                for (String no : csv(r.need(byD ? "deliveryNos" : "orderNos"))) {
                    JsonObject o = st.myOrder(r, no, byD);
                    records.add(byD ? o : withoutDeliveryNo(java.util.Collections.singletonList(o)).get(0));
                }
                JsonObject c = new JsonObject();
                c.add("records", records);
                c.add("dict", st.seed.get("printDict"));
                c.addProperty("printType", r.p("printType"));
                c.addProperty("printScene", r.p("printScene"));
                return c;
            });
        }
        s.post(P + "orderMarkPrintedHandler", r -> markPrinted(st, r, false));
        s.post(D + "deliveryOrderMarkPrintedHandler", r -> markPrinted(st, r, true));

        // route planning: start computes a nearest-neighbour route from the shop; check and queryBatch read it
        s.get(P + "startOrderRoutePlanning", r -> {
            r.checkDriverParam();
            boolean byD = empty(r.p("orderNos"));
            List<JsonObject> left = new ArrayList<>();
            for (String no : csv(byD ? r.need("deliveryNos") : r.p("orderNos"))) {
                left.add(st.myOrder(r, no, byD));
            }
            JsonObject shop = st.shop(L(r.driver, "shopId"));
            double lat = shop.get("lat").getAsDouble(), lng = shop.get("lng").getAsDouble();
            JsonArray route = new JsonArray();
            while (!left.isEmpty()) {
                JsonObject best = null;
                double bestD = Double.MAX_VALUE;
                for (JsonObject o : left) {
                    Double olat = OrderApi.num(S(o, "addressLat")), olng = OrderApi.num(S(o, "addressLng"));
                    double d = olat == null || olng == null ? Double.MAX_VALUE / 2 : OrderApi.meters(lat, lng, olat, olng);
                    if (best == null || d < bestD) {
                        best = o;
                        bestD = d;
                    }
                }
                left.remove(best);
                route.add(S(best, byD ? "deliveryNo" : "orderNo"));
                if (OrderApi.num(S(best, "addressLat")) != null) {
                    lat = OrderApi.num(S(best, "addressLat"));
                    lng = OrderApi.num(S(best, "addressLng"));
                }
            }
            JsonObject plan = new JsonObject();
            plan.addProperty("id", st.nextId++);
            plan.addProperty("groupNo", "RP" + State.day(0).replace("-", "") + "-" + (st.plans.size() + 1));
            plan.addProperty("deliverymanId", r.driverId());
            plan.addProperty("appointDeliveryStartTime", r.p("appointDeliveryStartTime"));
            plan.addProperty("appointDeliveryEndTime", r.p("appointDeliveryEndTime"));
            plan.add("numbers", route);
            st.plans.add(plan);
            return Reply.ok(brief(plan), "路线规划已开始");
        });
        s.get(P + "checkOrderRoutePlanning", r -> {
            List<String> asked = new ArrayList<>(csv(r.p("orderNos")));
            asked.addAll(csv(r.p("deliveryNos")));
            for (int i = st.plans.size() - 1; i >= 0; i--) {
                JsonObject plan = st.plans.get(i);
                List<String> nums = strings(plan, "numbers");
                if (L(plan, "deliverymanId") == r.driverId() && nums.containsAll(asked)) {
                    nums.retainAll(asked);
                    return Reply.ok(String.join(",", nums), "规划完成");
                }
            }
            return Reply.ok("", "规划中");
        });
        s.post(RP + "result/queryBatch", r -> {
            JsonObject b = r.obj();
            List<String> dates = strings(b, "appointDeliveryDates");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject plan : st.plans) {
                String start = S(plan, "appointDeliveryStartTime");
                if (L(plan, "deliverymanId") == r.driverId()
                        && (dates.isEmpty() || (start != null && dates.stream().anyMatch(start::startsWith)))) {
                    out.add(brief(plan));
                }
            }
            return out;
        });

        // manual sort: save numbers' sort positions, restore removes them
        s.post(RP + "manualSort/save", r -> {
            r.checkDriverParam();
            JsonObject b = r.obj();
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                boolean byD = empty(S(it, "orderNo"));
                items.add(st.myOrder(r, S(it, byD ? "deliveryNo" : "orderNo"), byD));
                items.get(items.size() - 1).addProperty("manualSortNo", L(it, "sortNo"));
            }
            for (JsonObject o : items) {
                o.addProperty("manualSortSource", "MANUAL");
                o.addProperty("manualSortDeliverymanId", r.driverId());
                o.addProperty("manualSortDeliverymanName", S(r.driver, "name"));
                o.addProperty("manualSortLabel", "手动排序");
            }
            return Reply.ok(items.size(), "排序已保存");
        });
        s.post(RP + "manualSort/restore", r -> {
            r.checkDriverParam();
            JsonObject b = r.obj();
            boolean byD = "DELIVERY_NO".equals(S(b, "numberType"));
            List<String> nums = strings(b, "numbers");
            String start = S(b, "appointDeliveryStartTime");
            int n = 0;
            for (JsonObject o : st.myOrders(r)) {
                boolean hit = nums.isEmpty() ? start == null || start.equals(S(o, "appointDeliveryStartTime"))
                        : nums.contains(S(o, byD ? "deliveryNo" : "orderNo"));
                if (hit && o.has("manualSortNo")) {
                    for (String k : new String[]{"manualSortNo", "manualSortSource", "manualSortDeliverymanId", "manualSortDeliverymanName", "manualSortLabel"}) {
                        o.remove(k);
                    }
                    n++;
                }
            }
            return Reply.ok(n, "已恢复默认排序");
        });
    }

    /** The driver's assigned / in-transit / to-print orders not yet printed, by date, search and route group. */
    static List<JsonObject> unprinted(State st, Req r, boolean byD) {
        List<String> dates = csv(r.p("appointDeliveryDates"));
        List<String> planIds = csv(r.p("routePlanningResultIds"));
        Set<String> inPlans = new LinkedHashSet<>();
        for (JsonObject plan : st.plans) {
            if (planIds.contains(S(plan, "id"))) {
                inPlans.addAll(strings(plan, "numbers"));
            }
        }
        String search = r.p("searchString");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.myOrders(r)) {
            String status = S(o, "orderStatus");
            if ("1".equals(S(o, "isPrinted")) || !(status.equals(OrderApi.STATUS_ASSIGNED) || status.equals(OrderApi.STATUS_IN_TRANSIT) || status.equals("6"))) {
                continue;
            }
            if (!dates.isEmpty() && !dates.contains(S(o, "appointDeliveryStartTime").substring(0, 10))) {
                continue;
            }
            if (!planIds.isEmpty() && !inPlans.contains(S(o, byD ? "deliveryNo" : "orderNo"))) {
                continue;
            }
            if (!empty(search) && !OrderApi.matches(o, search.trim(), "orderNo", "deliveryNo", "consigneeName", "consigneeMerchantName", "consigneeAddress")) {
                continue;
            }
            out.add(o);
        }
        List<String> planOrder = new ArrayList<>(inPlans);
        out.sort(OrderApi.order(false));
        if (!planOrder.isEmpty()) {
            out.sort(java.util.Comparator.comparingInt(o -> planOrder.indexOf(S(o, byD ? "deliveryNo" : "orderNo"))));
        }
        return out;
    }

    /** Copies of the orders as the order flow shows them: without the delivery flow's number. */
    static List<JsonObject> withoutDeliveryNo(List<JsonObject> orders) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            JsonObject c = o.deepCopy();
            c.remove("deliveryNo");
            out.add(c);
        }
        return out;
    }

    private static Object markPrinted(State st, Req r, boolean byD) throws Refuse {
        List<String> nos = strings(r.obj(), byD ? "deliveryNos" : "orderNos");
        if (nos.isEmpty()) {
            throw new Refuse(400, "缺少单号");
        }
        List<JsonObject> list = new ArrayList<>();
        for (String no : nos) {
            list.add(st.myOrder(r, no, byD));
        }
        for (JsonObject o : list) {
            o.addProperty("isPrinted", "1");
            JsonArray hist = o.has("printHistoryList") ? o.getAsJsonArray("printHistoryList") : new JsonArray();
            JsonObject h = new JsonObject();
            h.addProperty("printTime", State.now());
            h.addProperty("deliverymanId", r.driverId());
            hist.add(h);
            o.add("printHistoryList", hist);
        }
        return Reply.ok(list.size(), "已标记打印");
    }

    private static JsonObject brief(JsonObject plan) {
        JsonObject b = new JsonObject();
        b.add("id", plan.get("id"));
        b.add("groupNo", plan.get("groupNo"));
        return b;
    }
}
