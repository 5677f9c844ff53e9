// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.brilalio.stub;

import com.brilalio.stub.StubServer.Part;
import com.brilalio.stub.StubServer.Refuse;
import com.brilalio.stub.StubServer.Reply;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

/**
 * Upload tokens, a Qiniu-style form upload at "/" (fields token, key, file; answers key and hash),
 * the server-side upload (answers the file's URL) and the stored files themselves.
 */
class UploadApi {

    static void register(StubServer s) {
        State st = s.state;
        for (String who : new String[]{"customer", "merchant"}) {
            s.get("deliveryman/common/" + who + "/uploadImage", r -> token(st, r.need("bucket")));
        }
        s.add("POST", "", false, r -> {
            Part file = r.parts.get("file");
            String token = r.p("token");
            Long deadline = token == null ? null : st.uploadTokens.get(token);
            if (deadline == null || deadline < System.currentTimeMillis() / 1000) {
                return qiniu(401, "error", token == null ? "token not specified" : "bad token");
            }
            if (file == null || file.data.length == 0) {
                return qiniu(400, "error", "file is empty");
            }
            String hash = hash(file.data);
            String key = r.p("key") != null ? r.p("key") : hash;
            store(st, key, file);
            Reply ok = qiniu(200, "key", key);
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("hash", hash);
            ok.bytes = StubServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
            return ok;
        });
        s.post("deliveryman/common/uploadToQiniu", r -> {
            Part file = r.parts.get("file");
            if (file == null || file.data.length == 0) {
                throw new Refuse(400, "没有收到图片");
            }
            String name = r.p("fileName") != null ? r.p("fileName") : file.filename;
            String key = r.need("bucket") + "/" + UUID.randomUUID().toString().substring(0, 8) + "-" + (name == null ? "image.jpg" : name);
            store(st, key, file);
            return Reply.ok(r.base() + "files/" + key, "上传成功");
        });
        s.add("GET", "files/{*}", false, r -> file(st, r.var("*")));
        s.add("GET", "app/{*}", false, r -> file(st, "app/" + r.var("*"))); // the update file's APK
    }

    /** A stored file, or a plain HTTP 404. */
    private static Reply file(State st, String key) {
        if (!st.files.containsKey(key)) {
            Reply missing = Reply.bytes("text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            missing.status = 404;
            return missing;
        }
        return Reply.bytes(st.fileTypes.get(key), st.files.get(key));
    }

    /** A Qiniu-format upload token ("ak:sign:base64(policy)") for the bucket, valid one hour. */
    private static String token(State st, String bucket) throws Exception {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String policy = b64.encodeToString(("{\"scope\":\"" + bucket + "\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
        // Qiniu signs the encoded policy with HMAC-SHA1 under the account's secret key, but these
        // bytes are random. The stub never checks the signature or the scope: at "/" it accepts
        // only a token it issued itself whose deadline has not passed.
        byte[] sign = new byte[20];
        st.random.nextBytes(sign);
        String token = "stubAccessKey:" + b64.encodeToString(sign) + ":" + policy;
        st.uploadTokens.put(token, deadline);
        return token;
    }

    private static void store(State st, String key, Part file) {
        String k = key.replaceFirst("^/+", "");
        st.files.put(k, file.data);
        st.fileTypes.put(k, file.type != null ? file.type : "application/octet-stream");
    }

    private static String hash(byte[] data) throws Exception {
        // Qiniu's hash (its etag) is not a bare SHA-1 digest: it adds a marker byte and hashes
        // large files block by block. The value returned here differs from the service's.
        return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
    }

    /** A reply in Qiniu's own form (no envelope; X-Reqid marks it as from the upload host). */
    private static Reply qiniu(int status, String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(field, value);
        Reply r = Reply.json(o);
        r.status = status;
        r.headers.put("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        return r;
    }
}
