// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.brilalio.stub;

import static com.brilalio.stub.State.L;
import static com.brilalio.stub.State.S;
import static com.brilalio.stub.State.csv;
import static com.brilalio.stub.State.empty;

import com.brilalio.stub.StubServer.Refuse;
import com.brilalio.stub.StubServer.Reply;
import com.brilalio.stub.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Refund pickup tasks (fetchStatus 0 pending, 1 fetched, 3 rejected) and after-sale orders. */
class RefundApi {
    private static final String R = "deliveryman/order/RefundOrderDeliverymanTask/";

    static void register(StubServer s) {
        State st = s.state;
        s.get(R + "page", r -> {
            List<String> statuses = csv(r.p("fetchStatus"));
            String kw = r.p("keyWord");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject t : st.refundTasks) {
                if (L(t, "deliverymanId") == r.driverId()
                        && (statuses.isEmpty() || statuses.contains(S(t, "fetchStatus")))
                        && (empty(kw) || OrderApi.matches(t, kw.trim(), "refundOrderNo", "orderNo", "deliveryNo",
                        "consigneeName", "consigneeMerchantName", "consigneeTelephone", "consigneeAddress"))) {
                    hits.add(t);
                }
            }
            hits.sort(Comparator.comparing(t -> S(t, "refundOrderNo")));
            return page(st, r, hits);
        });
        s.get(R + "afterSaleOrderPage", r -> {
            String begin = day(r.need("auditTimeBegin")), end = day(r.need("auditTimeEnd"));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject t : st.afterSales) {
                String day = day(S(t, "auditTime"));
                if (L(t, "deliverymanId") == r.driverId() && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                    hits.add(t);
                }
            }
            hits.sort(Comparator.comparing((JsonObject t) -> S(t, "auditTime")).reversed());
            return page(st, r, hits);
        });
        s.post(R + "UpdateTaskToSuccess", r -> finish(st, r, 1));
        s.post(R + "updateTaskToRejection", r -> finish(st, r, 3));
    }

    private static String day(String time) {
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    private static JsonObject page(State st, Req r, List<JsonObject> hits) {
        int page = Math.max(1, Integer.parseInt(r.p("page") == null ? "1" : r.p("page")));
        int limit = Math.max(1, Integer.parseInt(r.p("limit") == null ? "20" : r.p("limit")));
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(hits.size(), page * limit); i++) {
            records.add(hits.get(i));
        }
        JsonObject c = new JsonObject();
        c.add("records", records);
        c.addProperty("total", hits.size());
        c.addProperty("page", page);
        c.addProperty("limit", limit);
        c.add("dict", st.seed.get("refundDict"));
        return c;
    }

    /** Fetch (1) or reject (3) a pending task, with a remark and uploaded image keys (RefundSubmitBody). */
    private static Object finish(State st, Req r, int to) throws Refuse {
        JsonObject b = r.obj();
        String no = S(b, "refundOrderNo");
        JsonObject task = null;
        for (JsonObject t : st.refundTasks) {
            if (S(t, "refundOrderNo").equals(no)) {
                task = t;
            }
        }
        if (task == null || L(task, "deliverymanId") != r.driverId()) {
            throw new Refuse(404, "取件任务不存在: " + no);
        }
        if (L(task, "fetchStatus") != 0) {
            throw new Refuse(101, "该任务已处理");
        }
        task.addProperty("fetchStatus", to);
        task.addProperty("fetchRemark", S(b, "remark"));
        task.addProperty("fetchImages", S(b, "refundOrderImg"));
        task.addProperty("fetchTime", State.now());
        return Reply.ok(null, to == 1 ? "已确认取回" : "已拒收");
    }
}
