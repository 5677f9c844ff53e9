// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.brilalio.stub;

import static com.brilalio.stub.State.L;
import static com.brilalio.stub.State.S;
import static com.brilalio.stub.State.csv;
import static com.brilalio.stub.State.empty;

import com.brilalio.stub.StubServer.Refuse;
import com.brilalio.stub.StubServer.Reply;
import com.brilalio.stub.StubServer.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Task lists, transport, delivery (distance check, proof), claim, sequence, payment by QR. */
class OrderApi {
    static final String O = "deliveryman/order/order/";
    static final String D = "deliveryman/order/deliveryOrder/";
    static final String STATUS_ASSIGNED = "3", STATUS_IN_TRANSIT = "4", STATUS_DELIVERED = "5";

    static void register(StubServer s) {
        State st = s.state;
        for (boolean byD : new boolean[]{false, true}) {
            String P = byD ? D : O;
            String no = byD ? "deliveryNo" : "orderNo";
            // The order flow's lists carry no delivery number: it belongs to the delivery flow, and
            // the app reads a present one as delivery-flow data (the tally sheet then refuses to print).
            s.get(P + "list", r -> byD ? list(st, r) : PrintApi.withoutDeliveryNo(list(st, r)));
            s.post(P + "transport/{no}", r -> {
                JsonObject o = st.myOrder(r, r.var("no"), byD);
                r.checkDriverParam();
                depart(o);
                if (r.p("preTemperature") != null) {
                    o.addProperty("preTemperature", r.p("preTemperature"));
                }
                return Reply.ok(null, "已开始配送");
            });
            s.get(P + "isInDeliveryDistance", r -> distance(st, r, st.myOrder(r, r.need(no), byD)));
            s.post(P + "delivery/{no}", r -> deliver(r, st.myOrder(r, r.var("no"), byD)));
        }
        s.post("deliveryman/account/deliveryman/updateOrderStatus", r -> departAll(st, r, "orderNos", false));
        s.post(D + "updateDeliveryOrderStatus", r -> departAll(st, r, "deliveryNos", true));

        s.post(O + "delivered/sendSms", r -> {
            JsonObject o = st.myOrder(r, r.need("orderNo"), false);
            if (!STATUS_IN_TRANSIT.equals(S(o, "orderStatus")) && !STATUS_DELIVERED.equals(S(o, "orderStatus"))) {
                throw new Refuse(101, "订单未在配送中，不能发送送达短信");
            }
            if (empty(S(o, "consigneeTelephone"))) {
                throw new Refuse(101, "收货人没有手机号");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("orderNo", S(o, "orderNo"));
            sms.addProperty("telephone", S(o, "consigneeTelephone"));
            sms.addProperty("time", State.now());
            st.smsLog.add(sms);
            return Reply.ok(null, "送达短信已发送至" + S(o, "consigneeTelephone"));
        });

        // QR codes: order number from a scanned code, claim an order by its code
        s.get(O + "getOrderNoFromQRcode", r -> {
            JsonObject o = byQr(st, r.p("QRcodeUrl"));
            if (L(o, "deliverymanId") != r.driverId()) {
                throw new Refuse(403, "该订单不属于您");
            }
            boolean byD = "true".equals(st.config(r.driver, "DELIVERY_ORDER_LOGIC_ENABLE"));
            return Reply.ok(S(o, byD ? "deliveryNo" : "orderNo"), "识别成功");
        });
        s.post(O + "updateDeliveryman", r -> {
            JsonObject b = r.obj();
            JsonObject o = byQr(st, S(b, "qRCodeUrl"));
            String status = S(o, "orderStatus");
            if (L(o, "deliverymanId") == r.driverId()) {
                throw new Refuse(101, "该订单已在您的派件列表中");
            }
            if (!"2".equals(status) && !STATUS_ASSIGNED.equals(status)) {
                throw new Refuse(101, "订单当前状态不可认领");
            }
            o.addProperty("deliverymanId", r.driverId());
            o.addProperty("orderStatus", STATUS_ASSIGNED);
            o.addProperty("assignTime", State.now());
            st.prepareOrder(o);
            return Reply.ok(S(o, "orderNo"), "认领成功");
        });

        // sequence and the self-route page
        s.post(O + "updateSequenceIdByOrderNo", r -> {
            List<JsonObject> changes = new ArrayList<>();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                st.myOrder(r, S(c, "orderNo"), false);
                changes.add(c);
            }
            for (JsonObject c : changes) {
                st.order(S(c, "orderNo"), false).addProperty("sequenceId", L(c, "sequenceId"));
            }
            return Reply.ok(null, "保存成功");
        });
        s.get(O + "getSelfRouteDeliverySequenceUrl", r -> routeUrl(st, r, "selfRoute"));
        s.get(O + "getTodayOrderDeliverySequenceUrl", r -> routeUrl(st, r, "orderSequence"));

        // payment: state for polling, a QR payment link (whose page marks the order paid)
        s.get(O + "getOrderInfo/{no}", r -> st.myOrder(r, r.var("no"), false));
        s.get(O + "getQrCode", r -> {
            String method = r.need("paymentMethod");
            JsonObject o = st.myOrder(r, r.need("orderNo"), false);
            requireUnpaid(o);
            String link = "https://service.delivery-app.example/pay/" + method + "?orderNo=" + S(o, "orderNo");
            return Reply.ok(qrPng(link), link);
        });
        // the customer paying through the link: only the tests reach it, the app never calls it
        s.add("GET", "pay/{method}", false, r -> {
            JsonObject o = st.order(r.need("orderNo"), false);
            if (o == null) {
                throw new Refuse(404, "订单不存在");
            }
            requireUnpaid(o);
            paid(o, "qr".equals(r.var("method")) ? S(o, "payMethod") : r.var("method"), S(o, "payablePrice"));
            return Reply.ok(null, "支付成功");
        });

        // address correction with photos (goes to audit)
        s.add("PUT", "deliveryman/account/deliveryman/updateLocation", true, r -> {
            JsonObject b = r.obj();
            long addressId = L(b, "addressId");
            JsonObject audit = new JsonObject();
            for (String k : new String[]{"description", "lat", "lng"}) {
                audit.add(k, b.get(k));
            }
            // the app sends the keys of its Qiniu uploads; the order shows them as addresses
            List<String> urls = new ArrayList<>();
            for (String key : csv(S(b, "imageURLs"))) {
                urls.add(r.base() + "files/" + key);
            }
            audit.addProperty("imageURLs", String.join(",", urls));
            audit.addProperty("auditStatus", "0");
            audit.addProperty("createTime", State.now());
            int n = 0;
            for (JsonObject o : st.myOrders(r)) {
                if (L(o, "addressId") == addressId) {
                    o.add("deliveryAddressLatestAuditInfo", audit);
                    n++;
                }
            }
            if (n == 0) {
                throw new Refuse(404, "地址不存在: " + addressId);
            }
            return Reply.ok(null, "提交成功，等待审核");
        });
    }

    /** Lists filter by status list, search text, date, and COD payment state; sequence order on request. */
    static List<JsonObject> list(State st, Req r) {
        List<String> statuses = csv(r.p("orderStatus"));
        String search = r.p("searchString");
        String date = r.p("date");
        String payMethod = r.p("payMethod");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.myOrders(r)) {
            String status = S(o, "orderStatus");
            if (!statuses.isEmpty() && !statuses.contains(status)) {
                continue;
            }
            if (payMethod != null && (!payMethod.equals(S(o, "payMethod")) || "0".equals(status) || status.compareTo(STATUS_ASSIGNED) < 0
                    || (r.p("paymentStatus") != null && !r.p("paymentStatus").equals(S(o, "paymentStatus"))))) {
                continue;
            }
            if (!empty(date) && !S(o, "appointDeliveryStartTime").startsWith(date.trim().substring(0, Math.min(10, date.trim().length())))) {
                continue;
            }
            if (!empty(search) && !matches(o, search.trim(), "orderNo", "deliveryNo", "consigneeName",
                    "consigneeMerchantName", "consigneeTelephone", "consigneeAddress")) {
                continue;
            }
            out.add(o);
        }
        out.sort(order("true".equals(r.p("sortBySequence"))));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : out) {
            rows.add(listed(o));
        }
        return rows;
    }

    /** A list row: the appointment times as epoch millis, as the list adapters parse them (the *Str fields keep the text). */
    static JsonObject listed(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : new String[]{"appointDeliveryStartTime", "appointDeliveryEndTime"}) {
            try {
                c.addProperty(k, String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(S(o, k)).getTime()));
            } catch (Exception notADate) {
                // kept as it is
            }
        }
        return c;
    }

    static Comparator<JsonObject> order(boolean bySequence) {
        Comparator<JsonObject> c = Comparator.comparingLong(o -> bySequence && o.has("sequenceId") ? L(o, "sequenceId") : Long.MAX_VALUE);
        return c.thenComparingLong(o -> o.has("manualSortNo") ? L(o, "manualSortNo") : Long.MAX_VALUE)
                .thenComparing(o -> S(o, "appointDeliveryStartTime"))
                .thenComparing(o -> S(o, "orderNo"));
    }

    static boolean matches(JsonObject o, String text, String... keys) {
        for (String k : keys) {
            String v = S(o, k);
            if (v != null && v.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static void requireStatus(JsonObject o, String status) throws Refuse {
        if (!status.equals(S(o, "orderStatus"))) {
            throw new Refuse(101, "订单状态已变更(" + S(o, "orderStatus") + ")，请刷新: " + S(o, "orderNo"));
        }
    }

    private static void depart(JsonObject o) throws Refuse {
        requireStatus(o, STATUS_ASSIGNED);
        o.addProperty("orderStatus", STATUS_IN_TRANSIT);
        o.addProperty("shippingTime", State.now());
    }

    private static Object departAll(State st, Req r, String param, boolean byD) throws Refuse {
        List<JsonObject> list = new ArrayList<>();
        for (String no : csv(r.need(param))) {
            JsonObject o = st.myOrder(r, no, byD);
            requireStatus(o, STATUS_ASSIGNED);
            list.add(o);
        }
        for (JsonObject o : list) {
            depart(o);
        }
        return Reply.ok(list.size(), list.size() + "单已出发");
    }

    /** Compares the driver's location (query, else last reported) with the consignee's, against DRIVER_UPLOAD_DISTANCE. */
    private static Object distance(State st, Req r, JsonObject o) throws Refuse {
        Double lat = num(r.p("delivermanLat")), lng = num(r.p("delivermanLng"));
        if (lat == null || lng == null || (lat == 0 && lng == 0)) {
            lat = num(S(r.driver, "lat"));
            lng = num(S(r.driver, "lng"));
        }
        if (lat == null || lng == null) {
            throw new Refuse(101, "未获取到您的位置，请开启定位后重试");
        }
        Double toLat = num(S(o, "addressLat")), toLng = num(S(o, "addressLng"));
        Double limit = num(st.config(r.driver, "DRIVER_UPLOAD_DISTANCE"));
        if (toLat == null || toLng == null || limit == null || limit <= 0) {
            return Reply.ok(true, "可送达");
        }
        long meters = Math.round(meters(lat, lng, toLat, toLng));
        if (meters > limit) {
            throw new Refuse(101, "当前位置距收货地址约" + meters + "米，超出可送达范围" + limit.intValue() + "米");
        }
        return Reply.ok(true, "距收货地址约" + meters + "米，可送达");
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Double num(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Delivery proof (OrderDeliverRequestVo, both photos required) closes the order. */
    private static Object deliver(Req r, JsonObject o) throws Refuse {
        String status = S(o, "orderStatus");
        if (!STATUS_IN_TRANSIT.equals(status) && !STATUS_ASSIGNED.equals(status)) {
            throw new Refuse(101, STATUS_DELIVERED.equals(status) ? "订单已送达" : "订单当前状态不能送达");
        }
        JsonObject b = r.obj();
        if (empty(S(b, "productDetailImageURL"))) {
            throw new Refuse(101, "请上传产品照片");
        }
        if (empty(S(b, "receiptImageURL"))) {
            throw new Refuse(101, "请上传收货单照片");
        }
        for (String k : new String[]{"afterTemperature", "preTemperature", "productDetailImageURL", "receiptImageURL"}) {
            if (!empty(S(b, k))) {
                o.addProperty(k, S(b, k));
            }
        }
        o.addProperty("orderStatus", STATUS_DELIVERED);
        o.addProperty("deliveryTime", State.now());
        if (!empty(S(b, "paymentMethod")) && !empty(S(b, "payedAmount"))) {
            paid(o, S(b, "paymentMethod"), S(b, "payedAmount"));
        }
        return Reply.ok(null, "送达成功");
    }

    static JsonObject byQr(State st, String text) throws Refuse {
        if (empty(text)) {
            throw new Refuse(400, "二维码内容为空");
        }
        Matcher m = Pattern.compile("(?:orderNo|deliveryNo)=([A-Za-z0-9]+)").matcher(text);
        String key = m.find() ? m.group(1) : text.trim();
        JsonObject o = st.order(key, false);
        o = o != null ? o : st.order(key, true);
        if (o == null) {
            throw new Refuse(404, "未识别到订单");
        }
        return o;
    }

    private static Object routeUrl(State st, Req r, String page) {
        List<String> nos = new ArrayList<>();
        List<JsonObject> orders = st.myOrders(r);
        orders.sort(order(true));
        for (JsonObject o : orders) {
            if (STATUS_ASSIGNED.equals(S(o, "orderStatus")) || STATUS_IN_TRANSIT.equals(S(o, "orderStatus"))) {
                nos.add(S(o, "orderNo"));
            }
        }
        return "https://service.delivery-app.example/h5/" + page + "?deliverymanId=" + r.driverId()
                + "&warehouseId=" + (r.p("warehouseId") != null ? r.p("warehouseId") : S(r.driver, "warehouseId"))
                + "&date=" + State.day(0) + "&orderNos=" + String.join(",", nos);
    }

    private static void requireUnpaid(JsonObject o) throws Refuse {
        if ("1".equals(S(o, "paymentStatus"))) {
            throw new Refuse(101, "订单已支付");
        }
    }

    private static void paid(JsonObject o, String method, String amount) {
        o.addProperty("paymentStatus", "1");
        o.addProperty("paidMethod", method);
        o.addProperty("amount", new java.math.BigDecimal(amount));
        o.addProperty("payTime", State.now());
    }

    /** A QR code image (PNG, base64) of the text, as the app's ImageUtil.stringtoBitmap reads it. */
    static String qrPng(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return Base64.getEncoder().encodeToString(bos.toByteArray());
    }
}
