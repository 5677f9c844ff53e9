// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.brilalio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The stub backend's in-memory data, loaded fresh from the seed file for each server. */
class State {
    final File dataDir;
    final JsonObject seed;
    final List<JsonObject> shops, drivers, orders, refundTasks, afterSales;
    final Map<String, List<JsonObject>> traceCodes = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();        // purpose:phone -> code
    final Map<String, String> lastSms = new HashMap<>();    // phone -> last code sent
    final Set<String> verified = new HashSet<>();           // purpose:phone verified, or "old:<driverId>"
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final Map<String, Long> uploadTokens = new HashMap<>(); // token -> deadline (s)
    final Map<String, JsonObject> loading = new HashMap<>(); // bizKey -> {status, actual{}, stockout}
    final List<JsonObject> plans = new ArrayList<>();
    final List<JsonObject> smsLog = new ArrayList<>();
    final Random random = new Random();
    long nextId = 9000;

    private State(File seedFile) throws IOException {
        dataDir = seedFile.getAbsoluteFile().getParentFile();
        seed = resolveDates(JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8))).getAsJsonObject();
        shops = list("shops");
        drivers = list("drivers");
        orders = list("orders");
        refundTasks = list("refundTasks");
        afterSales = list("afterSaleOrders");
        for (JsonObject o : orders) {
            prepareOrder(o);
        }
        Map<String, JsonObject> catalog = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("traceCatalog")) {
            catalog.put(S(e.getAsJsonObject(), "traceNo"), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("traceCodes").entrySet()) {
            for (JsonElement no : e.getValue().getAsJsonArray()) {
                JsonObject code = catalog.get(no.getAsString()).deepCopy();
                code.addProperty("id", nextId++);
                traceCodes.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(code);
            }
        }
        // files served as they are (path -> file beside the seed)
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), Files.readAllBytes(new File(dataDir, e.getValue().getAsString()).toPath()));
            String type = URLConnection.guessContentTypeFromName(e.getKey());
            fileTypes.put(e.getKey(), type != null ? type : "application/octet-stream");
        }
    }

    static State load(File seedFile) throws IOException {
        return new State(seedFile);
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Fills the fields an order derives from others: totals, product links, names, QR link. */
    void prepareOrder(JsonObject o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : o.getAsJsonArray("orderProductSnapshotList")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("orderNo", S(o, "orderNo"));
            p.addProperty("orderProductSnapshotId", L(p, "id"));
            sum = sum.add(p.get("purchasedNum").getAsBigDecimal());
        }
        o.addProperty("purchasedNum", sum);
        if (!o.has("loadedNum")) {
            o.addProperty("loadedNum", 0);
        }
        o.addProperty("appointDeliveryStartTimeStr", S(o, "appointDeliveryStartTime"));
        o.addProperty("appointDeliveryEndTimeStr", S(o, "appointDeliveryEndTime"));
        o.addProperty("orderQRcodeUrl", "https://service.delivery-app.example/pay/qr?orderNo=" + S(o, "orderNo"));
        JsonObject d = o.has("deliverymanId") ? driver(L(o, "deliverymanId")) : null;
        long shopId = d != null ? L(d, "shopId") : L(shops.get(0), "id");
        o.addProperty("shopId", String.valueOf(shopId));
        if (d != null) {
            o.addProperty("deliverymanName", S(d, "name"));
            o.addProperty("deliverymanTelephone", S(d, "telephone"));
            o.addProperty("warehouseId", L(d, "warehouseId"));
        }
    }

    // ---- lookups ----

    JsonObject driver(long id) {
        for (JsonObject d : drivers) {
            if (L(d, "id") == id) {
                return d;
            }
        }
        return null;
    }

    JsonObject driverByPhone(String phone) {
        for (JsonObject d : drivers) {
            if (S(d, "telephone").equals(phone)) {
                return d;
            }
        }
        return null;
    }

    JsonObject shop(long id) {
        for (JsonObject s : shops) {
            if (L(s, "id") == id) {
                return s;
            }
        }
        return null;
    }

    String config(JsonObject driver, String key) {
        JsonObject shop = shop(L(driver, "shopId"));
        return shop == null ? null : S(shop.getAsJsonObject("config"), key);
    }

    JsonObject order(String no, boolean byDelivery) {
        for (JsonObject o : orders) {
            if (no != null && no.equals(S(o, byDelivery ? "deliveryNo" : "orderNo"))) {
                return o;
            }
        }
        return null;
    }

    /** The driver's own order by number, or a refusal. */
    JsonObject myOrder(StubServer.Req r, String no, boolean byDelivery) throws StubServer.Refuse {
        JsonObject o = order(no, byDelivery);
        if (o == null) {
            throw new StubServer.Refuse(404, (byDelivery ? "配送单不存在: " : "订单不存在: ") + no);
        }
        if (L(o, "deliverymanId") != r.driverId()) {
            throw new StubServer.Refuse(403, "该订单不属于您: " + no);
        }
        return o;
    }

    List<JsonObject> myOrders(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (L(o, "deliverymanId") == r.driverId()) {
                out.add(o);
            }
        }
        return out;
    }

    /** The driver without the password, as the app's DeliverManInfo / LoginResponseBean.deliveryman. */
    static JsonObject publicDriver(JsonObject d) {
        JsonObject c = d.deepCopy();
        c.remove("password");
        return c;
    }

    // ---- tokens and SMS codes ----

    String issueToken(JsonObject driver) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, L(driver, "id"));
        return t;
    }

    JsonObject driverByToken(String header) {
        if (header == null) {
            return null;
        }
        Long id = tokens.get(header.replaceFirst("^Bearer ", "").trim());
        return id == null ? null : driver(id);
    }

    void dropTokens(JsonObject driver) {
        tokens.values().removeIf(id -> id == L(driver, "id"));
    }

    String sendSms(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(purpose + ":" + phone, code);
        lastSms.put(phone, code);
        verified.remove(purpose + ":" + phone);
        System.out.println("[stub sms] " + phone + " (" + purpose + "): " + code);
        return code;
    }

    void checkSms(String purpose, String phone, String code) throws StubServer.Refuse {
        String want = sms.get(purpose + ":" + phone);
        if (want == null) {
            throw new StubServer.Refuse(101, "请先获取验证码");
        }
        if (!want.equals(code == null ? null : code.trim())) {
            throw new StubServer.Refuse(101, "验证码错误");
        }
    }

    // ---- helpers ----

    static String S(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first non-empty string among keys. */
    static String S(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = S(o, k);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    static long L(JsonObject o, String key) {
        String s = S(o, key);
        try {
            return s == null || s.isEmpty() ? -1 : new BigDecimal(s).longValue();
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static BigDecimal D(JsonObject o, String key) {
        String s = S(o, key);
        return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Strings from a JSON array or a comma list under any of the keys. */
    static List<String> strings(JsonObject o, String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonArray()) {
                e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
            } else if (e != null && e.isJsonPrimitive()) {
                out.addAll(csv(e.getAsString()));
            }
        }
        return out;
    }

    static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String x : s.split(",")) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static final Pattern REL = Pattern.compile("^@([+-]?\\d+)(.*)$");

    /** Replaces seed strings "@N[ HH:mm:ss]" with today+N days. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(resolveDates(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL.matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(day(Integer.parseInt(m.group(1))) + m.group(2));
            }
        }
        return e;
    }
}
