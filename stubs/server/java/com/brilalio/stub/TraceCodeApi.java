// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.brilalio.stub;

import static com.brilalio.stub.State.L;
import static com.brilalio.stub.State.S;

import com.brilalio.stub.StubServer.Refuse;
import com.brilalio.stub.StubServer.Reply;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Product trace codes attached to an order: list, add (known code of a product in the order), delete. */
class TraceCodeApi {
    private static final String T = "deliveryman/orderTrace/";

    static void register(StubServer s) {
        State st = s.state;
        s.get(T + "getTraceCodeByOrderNo", r -> codes(st, S(st.myOrder(r, r.need("orderNo"), false), "orderNo")));
        s.get(T + "addProductTraceCodeAction", r -> {
            JsonObject o = st.myOrder(r, r.need("orderNo"), false);
            String no = r.need("traceCodeNo");
            JsonObject known = null;
            for (JsonElement e : st.seed.getAsJsonArray("traceCatalog")) {
                if (no.equals(S(e.getAsJsonObject(), "traceNo"))) {
                    known = e.getAsJsonObject();
                }
            }
            if (known == null) {
                throw new Refuse(101, "追溯码不存在: " + no);
            }
            boolean inOrder = false;
            for (JsonElement e : o.getAsJsonArray("orderProductSnapshotList")) {
                inOrder |= L(e.getAsJsonObject(), "productId") == L(known, "productBasicId");
            }
            if (!inOrder) {
                throw new Refuse(101, "该追溯码的商品不在此订单中");
            }
            List<JsonObject> list = codes(st, S(o, "orderNo"));
            for (JsonObject c : list) {
                if (no.equals(S(c, "traceNo"))) {
                    throw new Refuse(101, "该追溯码已添加");
                }
            }
            JsonObject c = known.deepCopy();
            c.addProperty("id", st.nextId++);
            list.add(c);
            return Reply.ok(c, "添加成功");
        });
        s.post(T + "deleteProductTraceCodeAction", r -> {
            List<JsonObject> list = codes(st, S(st.myOrder(r, r.need("orderNo"), false), "orderNo"));
            String id = r.need("traceId");
            if (!list.removeIf(c -> id.equals(S(c, "id")))) {
                throw new Refuse(404, "追溯码记录不存在: " + id);
            }
            return Reply.ok(null, "删除成功");
        });
    }

    private static List<JsonObject> codes(State st, String orderNo) {
        return st.traceCodes.computeIfAbsent(orderNo, k -> new ArrayList<>());
    }
}
