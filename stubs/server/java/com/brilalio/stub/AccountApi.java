// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.brilalio.stub;

import static com.brilalio.stub.State.S;
import static com.brilalio.stub.State.empty;

import com.brilalio.stub.StubServer.Refuse;
import com.brilalio.stub.StubServer.Reply;
import com.google.gson.JsonObject;

/** Login, passwords, SMS codes, phone change, the driver's record, status and location. */
class AccountApi {
    private static final String A = "deliveryman/account/deliveryman/";

    static void register(StubServer s) {
        State st = s.state;
        s.add("POST", A + "login", false, r -> {
            JsonObject b = r.obj();
            JsonObject d = st.driverByPhone(S(b, "telephone"));
            if (d == null || !S(d, "password").equals(S(b, "loginPass"))) {
                throw new Refuse(101, "手机号或密码错误");
            }
            JsonObject c = new JsonObject();
            c.addProperty("token", st.issueToken(d));
            c.add("deliveryman", State.publicDriver(d));
            return Reply.ok(c, "登录成功");
        });
        s.add("PATCH", A + "changePassword", true, r -> {
            if (!S(r.driver, "password").equals(r.p("oldPassword"))) {
                throw new Refuse(101, "原密码错误");
            }
            setPassword(st, r.driver, r.need("newPassword"));
            return Reply.ok(null, "密码修改成功");
        });

        // forgotten password: code -> verify -> new password (body LoginVO)
        s.add("POST", A + "getForgetPasswordMsgCode", false, r -> {
            String phone = phone(r.obj());
            if (st.driverByPhone(phone) == null) {
                throw new Refuse(101, "该手机号未注册");
            }
            st.sendSms("forget", phone);
            return Reply.ok(null, "验证码已发送");
        });
        s.add("POST", A + "verifyForgetPasswordMsgCode", false, r -> {
            JsonObject b = r.obj();
            String phone = phone(b);
            st.checkSms("forget", phone, code(b));
            st.verified.add("forget:" + phone);
            return Reply.ok(null, "验证成功");
        });
        s.add("POST", A + "forgetPassword", false, r -> {
            JsonObject b = r.obj();
            String phone = phone(b);
            JsonObject d = st.driverByPhone(phone);
            if (d == null) {
                throw new Refuse(101, "该手机号未注册");
            }
            if (!st.verified.contains("forget:" + phone)) {
                st.checkSms("forget", phone, code(b));
            }
            setPassword(st, d, S(b, "password"));
            st.sms.remove("forget:" + phone);
            st.verified.remove("forget:" + phone);
            return Reply.ok(null, "密码已重置");
        });

        // phone change: msgType "old" verifies the current phone, "new" binds the new one
        String t = "deliveryman/account/merchantTelephone/";
        s.get(t + "getTelephoneChangeMsgCode", r -> {
            String phone = r.need("telephone");
            String type = r.need("msgType");
            if ("old".equals(type) && !phone.equals(S(r.driver, "telephone"))) {
                throw new Refuse(101, "与当前绑定的手机号不一致");
            }
            if ("new".equals(type) && st.driverByPhone(phone) != null) {
                throw new Refuse(101, "该手机号已被使用");
            }
            st.sendSms("phone-" + type, phone);
            return Reply.ok(null, "验证码已发送");
        });
        s.post(t + "updateUserTelephone", r -> {
            String phone = r.need("telephone");
            String type = r.need("msgType");
            st.checkSms("phone-" + type, phone, r.p("msgCode"));
            st.sms.remove("phone-" + type + ":" + phone);
            String oldKey = "old:" + r.driverId();
            if ("old".equals(type)) {
                st.verified.add(oldKey);
                return Reply.ok(null, "原手机号验证成功");
            }
            if (!st.verified.remove(oldKey)) {
                throw new Refuse(101, "请先验证原手机号");
            }
            r.driver.addProperty("telephone", phone);
            st.dropTokens(r.driver);
            return Reply.ok(null, "手机号修改成功，请重新登录");
        });

        // the driver's record, work status and location
        s.get(A + "get", r -> State.publicDriver(r.driver));
        s.add("PATCH", A + "updateStatus", true, r -> {
            String status = r.need("status");
            if (!status.matches("[012]")) {
                throw new Refuse(101, "未知的状态: " + status);
            }
            r.driver.addProperty("status", status);
            return Reply.ok(null, "状态已更新");
        });
        s.post(A + "updateMyLocation", r -> {
            JsonObject b = r.obj();
            String id = S(b, "deliveryManId");
            if (id != null && !id.equals(String.valueOf(r.driverId()))) {
                throw new Refuse(403, "骑手信息不匹配");
            }
            if (empty(S(b, "lat")) || empty(S(b, "lng"))) {
                throw new Refuse(400, "缺少位置");
            }
            r.driver.add("lat", b.get("lat"));
            r.driver.add("lng", b.get("lng"));
            r.driver.addProperty("locationTime", State.now());
            return Reply.ok(null, "位置已更新");
        });
    }

    private static String phone(JsonObject b) throws Refuse {
        String p = S(b, "telephone");
        if (empty(p)) {
            throw new Refuse(400, "缺少手机号");
        }
        return p;
    }

    private static String code(JsonObject b) {
        return S(b, "msgCode");
    }

    private static void setPassword(State st, JsonObject d, String pw) throws Refuse {
        if (pw == null || pw.length() < 6) {
            throw new Refuse(101, "密码不能少于6位");
        }
        d.addProperty("password", pw);
        st.dropTokens(d);
    }
}
