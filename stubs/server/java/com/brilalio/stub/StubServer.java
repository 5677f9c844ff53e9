package com.brilalio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the delivery app's backend: a small HTTP server (JDK HttpServer + Gson) answering
 * every endpoint the app calls, in the app's envelope {"code":100,"message":..,"content":..},
 * with results computed from the request and an in-memory state seeded from
 * stubs/server/data/seed.json (or -Dstub.seed=path). Each start() gets a fresh state.
 */
public class StubServer {

    /** Password of stubs/server/data/stub.p12 (key store) and stub-trust.p12 (trust store). */
    public static final String KEY_PASSWORD = "stubpass123";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static boolean log;

    final State state;
    private final HttpServer http;
    private HttpsServer https;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();

    private StubServer(State state, int port) throws IOException {
        this.state = state;
        AccountApi.register(this);
        ConfigApi.register(this);
        OrderApi.register(this);
        PrintApi.register(this);
        LoadingGuideApi.register(this);
        RefundApi.register(this);
        UploadApi.register(this);
        TraceCodeApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(State.load(new File(System.getProperty("stub.seed", "stubs/server/data/seed.json"))), port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Adds an HTTPS listener (self-signed stub.p12) sharing the routes and state; returns its port.
     * The TLS context comes from the JDK's own provider (SunJSSE), not from whichever comes first
     * (under Robolectric that is Conscrypt).
     */
    public int startHttps(String bindAddress, int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(state.dataDir, "stub.p12"))) {
            ks.load(in, KEY_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
        kmf.init(ks, KEY_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Its first engine sets up the JDK's named groups (once), with EC parameters from the first
        // provider that has them: Conscrypt can't take the binary curves, so it steps aside meanwhile.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
        https = HttpsServer.create(new InetSocketAddress(bindAddress, port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        https.start();
        return https.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
        pool.shutdownNow();
    }

    /** The last SMS code sent to a phone (the stub's "SMS gateway"), or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSms.get(phone);
        }
    }

    /** The live order record by order number (tests may read or adjust it). */
    public JsonObject order(String orderNo) {
        return state.order(orderNo, false);
    }

    /** The delivered-SMS notices sent so far (orderNo, telephone, time). */
    public List<JsonObject> deliveredSms() {
        synchronized (state) {
            return new ArrayList<>(state.smsLog);
        }
    }

    /** The live refund pickup task by refund order number, or null (tests may read or restore it). */
    public JsonObject refundTask(String refundOrderNo) {
        synchronized (state) {
            for (JsonObject t : state.refundTasks) {
                if (refundOrderNo.equals(State.S(t, "refundOrderNo"))) {
                    return t;
                }
            }
            return null;
        }
    }

    /** The live driver record by id, with its password (tests may read or restore it). */
    public JsonObject driver(long id) {
        return state.driver(id);
    }

    /** While down, the server time (customer/common/currentDateTime) answers with an error. */
    volatile boolean serverTimeDown;

    public void setServerTimeDown(boolean down) {
        serverTimeDown = down;
    }

    /** A shop's live config (key -> value; tests may switch a setting and restore it). */
    public JsonObject shopConfig(long shopId) {
        return state.shop(shopId).getAsJsonObject("config");
    }

    public static void main(String[] args) throws Exception {
        log = true;
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend at " + s.baseUrl());
        if (args.length > 1) {
            int p = s.startHttps(args.length > 2 ? args[2] : "127.0.0.1", Integer.parseInt(args[1]));
            System.out.println("Stub backend (https) on port " + p);
        }
        Thread.currentThread().join();
    }

    // ---- routing ----

    interface Handler {
        /** Returns a Reply, or content to wrap in a success envelope; throws Refuse to refuse. */
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        String method;
        String[] segs;
        boolean auth;
        Handler h;
    }

    void get(String path, Handler h) {
        add("GET", path, true, h);
    }

    void post(String path, Handler h) {
        add("POST", path, true, h);
    }

    void add(String method, String path, boolean auth, Handler h) {
        Route r = new Route();
        r.method = method;
        r.segs = path.isEmpty() ? new String[0] : path.split("/");
        r.auth = auth;
        r.h = h;
        routes.add(r);
    }

    private Route find(Req r) {
        for (Route rt : routes) {
            if (!rt.method.equals(r.method)) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            int i = 0;
            boolean ok = true;
            for (; i < rt.segs.length && ok; i++) {
                String s = rt.segs[i];
                if (s.equals("{*}")) {
                    vars.put("*", i < r.segs.size() ? String.join("/", r.segs.subList(i, r.segs.size())) : "");
                    i = r.segs.size();
                    break;
                }
                if (i >= r.segs.size()) {
                    ok = false;
                } else if (s.startsWith("{")) {
                    vars.put(s.substring(1, s.length() - 1), r.segs.get(i));
                } else {
                    ok = s.equals(r.segs.get(i));
                }
            }
            if (ok && i == r.segs.size()) {
                r.vars = vars;
                return rt;
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            Route rt = find(r);
            if (rt == null) {
                reply = Reply.fail(404, "no such endpoint: " + r.method + " /" + String.join("/", r.segs));
                reply.status = 404;
            } else {
                synchronized (state) {
                    if (rt.auth) {
                        r.driver = state.driverByToken(r.header("Authorization"));
                        if (r.driver == null) {
                            throw new Refuse(401, "登录已失效，请重新登录");
                        }
                    }
                    Object out = rt.h.handle(r);
                    reply = out instanceof Reply ? (Reply) out : Reply.ok(out, "success");
                }
            }
        } catch (Refuse e) {
            reply = Reply.fail(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "服务器错误: " + e);
        }
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status
                    + (reply.code != null ? " code " + reply.code : ""));
        }
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.bytes);
        }
    }

    // ---- request, reply, refusal ----

    static class Refuse extends Exception {
        final int code;

        Refuse(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Reply {
        int status = 200;
        Integer code;
        String type = "application/json;charset=UTF-8";
        byte[] bytes;
        Map<String, String> headers = new LinkedHashMap<>();

        static Reply ok(Object content, String message) {
            return envelope(100, message, content);
        }

        static Reply fail(int code, String message) {
            return envelope(code, message, null);
        }

        static Reply envelope(int code, String message, Object content) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("message", message);
            o.add("content", GSON.toJsonTree(content));
            Reply r = json(o);
            r.code = code;
            return r;
        }

        static Reply json(JsonElement e) {
            return bytes("application/json;charset=UTF-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(String type, byte[] data) {
            Reply r = new Reply();
            r.type = type;
            r.bytes = data;
            return r;
        }
    }

    static class Part {
        String filename;
        String type;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static class Req {
        final String method;
        final List<String> segs = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        final Headers headers;
        final byte[] body;
        final boolean secure;
        Map<String, String> vars;
        JsonObject driver;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            headers = ex.getRequestHeaders();
            secure = ex instanceof com.sun.net.httpserver.HttpsExchange;
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) {
                    segs.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
                }
            }
            parseForm(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(bos);
            }
            body = bos.toByteArray();
            String ct = header("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (ct != null && ct.startsWith("multipart/")) {
                parseMultipart(ct);
            }
        }

        private void parseForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                params.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(String ct) {
            String boundary = ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int he = chunk.indexOf("\r\n\r\n");
                if (he < 0) {
                    continue;
                }
                String head = chunk.substring(0, he);
                String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
                Part p = new Part();
                p.filename = head.matches("(?is).*filename=\"[^\"]*\".*") ? head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1") : null;
                p.type = head.matches("(?is).*content-type:.*") ? head.replaceAll("(?is).*content-type:\\s*([^\r\n]*).*", "$1") : null;
                String data = chunk.substring(he + 4);
                p.data = (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(StandardCharsets.ISO_8859_1);
                parts.put(name, p);
                if (p.filename == null) {
                    params.putIfAbsent(name, p.text());
                }
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** A query/form parameter, or null when absent. */
        String p(String name) {
            return params.get(name);
        }

        /** A required non-empty parameter. */
        String need(String name) throws Refuse {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Refuse(400, "缺少参数" + name);
            }
            return v.trim();
        }

        String var(String name) {
            return vars.get(name);
        }

        JsonElement json() throws Refuse {
            try {
                return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new Refuse(400, "请求体不是JSON");
            }
        }

        JsonObject obj() throws Refuse {
            JsonElement e = json();
            if (!e.isJsonObject()) {
                throw new Refuse(400, "请求体应为JSON对象");
            }
            return e.getAsJsonObject();
        }

        long driverId() {
            return driver.get("id").getAsLong();
        }

        /** Refuses a deliverymanId (query) that is not the logged-in driver. */
        void checkDriverParam() throws Refuse {
            String id = p("deliverymanId");
            if (id != null && !id.isEmpty() && !id.equals(String.valueOf(driverId()))) {
                throw new Refuse(403, "骑手信息不匹配");
            }
        }

        /** This server's own address as the caller reached it, e.g. "http://127.0.0.1:8080/". */
        String base() {
            return (secure ? "https" : "http") + "://" + header("Host") + "/";
        }
    }
}
