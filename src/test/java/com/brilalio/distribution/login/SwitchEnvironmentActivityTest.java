/*
 * Picks a server address on the environment screen and checks what happens next: the address is
 * stored under netDomainName, the token is cleared while the phone is kept, the screen finishes
 * and the process is killed. The test then imitates the next process start: it clears both
 * Retrofit singletons, builds a fresh MyApplication on the same base context and logs in with a
 * password that only a second StubServer accepts, so the login succeeds only if the clients point
 * at the picked address. backToTheStub clears the clients again and reruns the test application's
 * onCreate, so later tests talk to the shared stub again.
 */
package com.brilalio.distribution.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Process;
import android.view.View;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.Retrofit.RetrofitNoTokenUtil;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.login.Activity_SwitchEnvironment;
import com.brilalio.distribution.activity.login.LoginActivity;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.List;


/** Picking a server address stores it, logs out and ends the app; the next process talks to it. */
@RunWith(RobolectricTestRunner.class)
public class SwitchEnvironmentActivityTest {

    /**
     * One of the addresses the screen must list.
     */
    private static final String PICKED = "https://service.delivery-app.example/";

    @After
    public void backToTheStub() {
        newProcess();
        RuntimeEnvironment.getApplication().onCreate(); // TestApp: netDomainName, BASE_WEB, Urls = the stub again
        assertEquals(Stub.baseUrl(), GlobalConfig.BASE_WEB);
    }

    /** What a new process would not have: the clients built for the previous backend. */
    private static void newProcess() {
        // Clearing both cached clients means no Retrofit client built for the previous backend is
        // left in use.
        ReflectionHelpers.setStaticField(RetrofitUtil.class, "mInstance", null);
        ReflectionHelpers.setStaticField(RetrofitNoTokenUtil.class, "mInstance", null);
    }

    @Test
    public void pickedAddressIsTheBackendOfTheNextProcess() throws Exception {
        StubServer chosen = StubServer.start(0);
        try {
            // The changed password exists only on this second stub, so a successful login later
            // can only have gone there.
            chosen.driver(7).addProperty("password", "chosen7"); // only the chosen backend takes it
            Session.login();
            SharePreferenceUtil prefs = SharePreferenceUtil.getInstense();
            prefs.setPhoneNum(Session.PHONE);
            // Stored before the screen opens, so the stored address must show up in the list.
            MyApplication.sp.putString("netDomainName", chosen.baseUrl()); // an address stored before
            Activity_SwitchEnvironment a = Robolectric.buildActivity(Activity_SwitchEnvironment.class).setup().get();
            Ui.settle(100);
            List<String> shown = Ui.texts(a.mBinding.recyclerView);
            // Four entries: a fixed LAN address, the debug base URL, PICKED and the stored
            // address.
            assertEquals(4, shown.size());
            assertTrue(shown.contains("http://192.168.3.176:8081/") && shown.contains(GlobalConfig.BASE_DEBUG_WEB)
                    && shown.contains(PICKED) && shown.contains(chosen.baseUrl()));

            // The typed suffix is completed into a LAN address with the same prefix and port as
            // the fixed entry.
            a.mBinding.etIp.setText("3.99");
            a.findViewById(com.brilalio.distribution.R.id.bt_add).performClick();
            Ui.settle(100);
            assertTrue(Ui.texts(a.mBinding.recyclerView).contains("http://192.168.3.99:8081/"));

            ((View) Ui.withText(a.mBinding.recyclerView, chosen.baseUrl()).getParent()).performClick();
            assertEquals(chosen.baseUrl(), MyApplication.sp.getString("netDomainName", ""));
            assertEquals("", prefs.getToken());
            assertEquals(Session.PHONE, prefs.getPhoneNum());
            assertTrue(a.isFinishing());
            // ShadowProcess records the kill, so the test process keeps running.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));

            // the next start, as a new process: a fresh application, no client kept from before
            newProcess();
            MyApplication next = new MyApplication();
            // attachBaseContext is protected, so reflection attaches the new application to the
            // running base context before its onCreate reads netDomainName.
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(next, RuntimeEnvironment.getApplication().getBaseContext());
            next.onCreate();
            LoginActivity login = LoginActivityTest.open();
            LoginActivityTest.logIn(login, Session.PHONE, "chosen7");
            Ui.waitFor(() -> !SharePreferenceUtil.getInstense().getToken().isEmpty());
            assertEquals("7", SharePreferenceUtil.getInstense().getUserId());
        } finally {
            // Stops the second stub even when an assertion fails.
            chosen.stop();
        }
    }
}
