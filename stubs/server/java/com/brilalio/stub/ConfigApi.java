// Part of the stand-in for the app's backend (stubs/server, see StubServer).
package com.brilalio.stub;

import static com.brilalio.stub.State.L;
import static com.brilalio.stub.State.S;

import com.brilalio.stub.StubServer.Refuse;
import com.brilalio.stub.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Shop config list, the update file, the server time and the daily prompt. */
class ConfigApi {

    static void register(StubServer s) {
        State st = s.state;
        s.add("GET", "customer/common/config/list", false, r -> {
            String id = r.need("shopId");
            JsonObject shop = id.matches("\\d+") ? st.shop(Long.parseLong(id)) : null;
            if (shop == null) {
                throw new Refuse(101, "门店不存在: " + id);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("config").entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("shopId", L(shop, "id"));
                c.addProperty("key", e.getKey());
                c.add("value", e.getValue());
                list.add(c);
            }
            return list;
        });
        // the update file (vector update-app format)
        s.add("GET", "app/distribution_version.json", false, r -> Reply.json(st.seed.getAsJsonObject("versionFile").deepCopy()));
        s.add("GET", "customer/common/currentDateTime", false, r -> {
            if (s.serverTimeDown) {
                throw new Refuse(500, "服务器时间获取失败");
            }
            return System.currentTimeMillis();
        });
        // The app shows the prompt only for a code other than 100; 100 means nothing to show.
        s.get("deliveryman/order/deliveryOrder/deliveryOrderPrompt", r -> {
            String prompt = S(st.shop(L(r.driver, "shopId")), "dailyPrompt");
            return prompt == null || prompt.isEmpty() ? Reply.ok(null, "无提示") : Reply.envelope(101, prompt, prompt);
        });
    }
}
