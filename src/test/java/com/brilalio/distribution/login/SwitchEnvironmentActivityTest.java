package com.brilalio.distribution.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.login.Activity_SwitchEnvironment;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.okhttp.OkHttpUtils;
import com.brilalio.distribution.okhttp.callback.JsonCallback;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

import okhttp3.Call;

/** J9: picking a server address stores it, logs out and exits; the next start talks to it. */
@RunWith(RobolectricTestRunner.class)
public class SwitchEnvironmentActivityTest {

    private static final String PICKED = "https://service.delivery-app.example/";

    @After
    public void backToTheStub() {
        RuntimeEnvironment.getApplication().onCreate(); // TestApp: netDomainName, BASE_WEB, Urls = the stub again
        assertEquals(Stub.baseUrl(), GlobalConfig.BASE_WEB);
    }

    @Test
    public void pickedAddressIsTheBackendOfTheNextStart() throws Exception {
        Session.login();
        SharePreferenceUtil prefs = SharePreferenceUtil.getInstense();
        prefs.setPhoneNum(Session.PHONE);
        Activity_SwitchEnvironment a = Robolectric.buildActivity(Activity_SwitchEnvironment.class).setup().get();
        Ui.settle(100);
        List<String> shown = Ui.texts(a.mBinding.recyclerView);
        assertEquals(4, shown.size());
        assertTrue(shown.contains("http://192.168.3.176:8081/") && shown.contains(GlobalConfig.BASE_DEBUG_WEB)
                && shown.contains(PICKED) && shown.contains(Stub.baseUrl()));

        a.mBinding.etIp.setText("3.99");
        a.findViewById(com.brilalio.distribution.R.id.bt_add).performClick();
        Ui.settle(100);
        assertTrue(Ui.texts(a.mBinding.recyclerView).contains("http://192.168.3.99:8081/"));

        ((View) Ui.withText(a.mBinding.recyclerView, PICKED).getParent()).performClick();
        assertEquals(PICKED, MyApplication.sp.getString("netDomainName", ""));
        assertEquals("", prefs.getToken());
        assertEquals(Session.PHONE, prefs.getPhoneNum());
        assertTrue(a.isFinishing());

        // the next start: a fresh application reads the stored address
        MyApplication next = new MyApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(next, RuntimeEnvironment.getApplication().getBaseContext());
        next.onCreate();
        assertEquals(PICKED, GlobalConfig.BASE_WEB);
        try {
            Stub.server().startHttps("127.0.0.2", 443); // the run that served the https side may have ended
        } catch (java.net.BindException served) {
        }
        JSONObject[] reply = new JSONObject[1];
        OkHttpUtils.get().url(MyApplication.getUrls().getSystemConfigList).addParams("shopId", "1").build()
                .execute(new JsonCallback(next) {
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        reply[0] = response;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        throw new AssertionError(e);
                    }
                });
        Ui.waitFor(() -> reply[0] != null);
        assertTrue(MyApplication.getUrls().getSystemConfigList.startsWith(PICKED));
        assertEquals(100, reply[0].getInt("code"));
    }
}
