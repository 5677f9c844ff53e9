/*
 * Covers the login screen: field and agreement checks made before any call, a successful login
 * that stores token, user and shop, refusal of a wrong password, the config refetched on resume,
 * the agreement pages, and the links to the other login screens. open, logIn and started are
 * package-visible so the register and switch-environment tests can reuse them. One test flips the
 * static GlobalConfig.ISDEBUG to see the debug layout and puts the old value back in finally,
 * because the flag outlives the test. Server-backed results are waited for with Ui.waitFor, while
 * on-screen refusals are read at once.
 */
package com.brilalio.distribution.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brilalio.distribution.Session;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.FindPasswordActivity;
import com.brilalio.distribution.activity.MainActivity;
import com.brilalio.distribution.activity.WebViewActivity;
import com.brilalio.distribution.activity.login.Activity_Register;
import com.brilalio.distribution.activity.login.Activity_SwitchEnvironment;
import com.brilalio.distribution.activity.login.LoginActivity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.ConfigBeanRes;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.databinding.LoginActivityBinding;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log in, config refresh, agreement pages, the links to the other login screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static LoginActivity open() {
        // setup() takes the activity through create, start and resume, so the resume-time work has
        // already begun.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Ticks the agreement, types phone and password and taps 登录. */
    static void logIn(LoginActivity a, String phone, String password) {
        LoginActivityBinding b = a.mBinding;
        b.rlCheck.performClick();
        b.etLoginTelephone.setText(phone);
        b.etLoginPassword.setText(password);
        b.btLogin.performClick();
    }

    /** The class name of the screen a started last. */
    static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call reports the next
        // start after the previous call; with no start left it returns null and this throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logsInAndSavesTokenUserAndShop() {
        LoginActivity a = open();
        logIn(a, Session.PHONE, Session.PASSWORD);
        SharePreferenceUtil prefs = SharePreferenceUtil.getInstense();
        // The token is written when the stub answers, so the test waits for it before checking the
        // rest.
        Ui.waitFor(() -> !prefs.getToken().isEmpty());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The user and shop ids are the ones the stub returns for Session.PHONE.
        assertEquals("7", prefs.getUserId());
        assertEquals("1", prefs.getCurrentShopId());
        assertEquals(MainActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity a = open();
        logIn(a, Session.PHONE, "wrong99");
        Ui.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the stored token empty and keeps the screen open.
        assertEquals("", SharePreferenceUtil.getInstense().getToken());
        assertEquals(false, a.isFinishing());
    }

    @Test
    public void fieldsAndAgreementAreCheckedBeforeAnyCall() {
        LoginActivity a = open();
        // Each refusal toast is read right away because these checks run on screen before any
        // call. Their order: agreement not ticked, empty phone, a ten-digit phone, then a password
        // shorter than six characters.
        a.mBinding.btLogin.performClick();
        assertEquals("请同意隐私政策", ShadowToast.getTextOfLatestToast());
        logIn(a, "", Session.PASSWORD);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        logIn(a, "1380000000", Session.PASSWORD);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        logIn(a, Session.PHONE, "12345");
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms and then confirms that no token arrived, so none of the attempts reached
        // the server.
        Ui.settle(300);
        assertEquals("", SharePreferenceUtil.getInstense().getToken());
    }

    @Test
    public void shopConfigIsRefreshedOnEveryResume() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        SharePreferenceUtil prefs = SharePreferenceUtil.getInstense();
        // The shop config is cached in preferences under "config" once the stub answers.
        Ui.waitFor(() -> prefs.getObject("config") != null);
        ConfigBeanRes config = (ConfigBeanRes) prefs.getObject("config");
        boolean found = false;
        for (ConfigBean b : config.getContent()) {
            // |= keeps found true once any entry matches, so the entry's position in the list does
            // not matter.
            found |= "DRIVER_UPLOAD_DISTANCE".equals(b.getKey()) && "500".equals(b.getValue());
        }
        assertTrue(found);

        // With the cache removed, a pause and resume must fetch it again, which shows the refresh
        // runs on resume and not only on create.
        prefs.clearKey("config");
        c.pause().resume();
        Ui.waitFor(() -> prefs.getObject("config") != null);
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity a = open();
        a.mBinding.tvUserAgreement.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        String page = "https://service.delivery-app.example/app-webview/other/app-service-policy.html";
        assertEquals(page, i.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        // The web screen loads the page with the session token appended as a query parameter.
        assertTrue(WebViewActivityTest.loaded(web).startsWith(page + "?token="));

        a.mBinding.tvPrivacyAgreement.performClick();
        assertEquals("https://service.delivery-app.example/app-webview/app-privacy/delivery/",
                shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void linksToTheOtherScreensFollowTheBuild() {
        LoginActivity a = open();
        a.mBinding.tvFindPaw.performClick();
        assertEquals(FindPasswordActivity.class.getName(), started(a));
        // In a non-debug build registration is offered and the environment switch is hidden.
        assertEquals(View.VISIBLE, a.mBinding.tvRegister1.getVisibility());
        assertEquals(View.GONE, a.mBinding.tvSwitchEnvironment.getVisibility());
        a.mBinding.tvRegister1.performClick();
        assertEquals(Activity_Register.class.getName(), started(a));

        boolean was = GlobalConfig.ISDEBUG;
        // Only activities opened after this line see the flag; the finally restores it because the
        // field is static and shared by later tests.
        GlobalConfig.ISDEBUG = true;
        try {
            LoginActivity debug = open();
            assertEquals(View.GONE, debug.mBinding.tvRegister1.getVisibility());
            assertEquals(View.VISIBLE, debug.mBinding.tvSwitchEnvironment.getVisibility());
            debug.mBinding.tvSwitchEnvironment.performClick();
            assertEquals(Activity_SwitchEnvironment.class.getName(), started(debug));
        } finally {
            GlobalConfig.ISDEBUG = was;
        }
    }
}
