/*
 * Registers a new phone through the register screen: it requests an SMS code, agrees to the terms,
 * submits, and then waits for the popup window the screen keeps in a private field, read by
 * reflection. It then checks that the phone and password were saved and that the phone is kept in
 * a local list of pending registrations. Finally it logs in with that phone on the login screen,
 * which must show the under-review dialog.
 */
package com.brilalio.distribution.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.login.Activity_Register;
import com.brilalio.distribution.activity.login.LoginActivity;
import com.brilalio.distribution.bean.LoginVO;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * "register" asks for an SMS code and tries to log in; the refused phone is kept locally as
 * pending, and the login screen then shows the review notice for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * The phone this test registers; the same number later logs in on the login screen.
     */
    private static final String NEW_PHONE = "13900000009";

    @Test
    public void refusedPhoneIsKeptAsPendingReview() throws Exception {
        Activity_Register a = Robolectric.buildActivity(Activity_Register.class).setup().get();
        TextView code = a.findViewById(R.id.tv_verification);
        ((TextView) a.findViewById(R.id.et_login_telephone)).setText(NEW_PHONE);
        code.performClick();
        // After the code request the button is disabled and shows a countdown.
        Ui.settle(50);
        assertFalse(code.isEnabled());
        assertTrue(code.getText().toString().endsWith("s后重新发送"));

        a.findViewById(R.id.cb_agree).performClick();
        ((TextView) a.findViewById(R.id.et_login_password)).setText("pass777");
        a.findViewById(R.id.bt_login).performClick();
        // The popup window is created only after the server answers, so the private field is
        // polled until it is set.
        Field f = Activity_Register.class.getDeclaredField("myToastWindow");
        f.setAccessible(true);
        Ui.waitFor(() -> {
            try {
                return f.get(a) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        PopupWindow window = (PopupWindow) f.get(a);
        Ui.settle(100);
        assertTrue(window.isShowing());
        // The popup's first text must start with 注册成功.
        assertTrue(Ui.texts(window.getContentView()).get(0).startsWith("注册成功"));

        SharePreferenceUtil prefs = SharePreferenceUtil.getInstense();
        assertEquals(NEW_PHONE, prefs.getLoginName());
        assertEquals("pass777", prefs.getPasswd());
        // The refused phone is kept in the list stored under REGISTERED_ACTIVITY_NEW_USER; the
        // login screen's review dialog depends on it.
        List<LoginVO> pending = prefs.getList(RuntimeEnvironment.getApplication(), "REGISTERED_ACTIVITY_NEW_USER");
        assertEquals(NEW_PHONE, pending.get(0).getTelephone());
        // Confirming the popup closes the register screen.
        window.getContentView().findViewById(R.id.tv_toast_window_sure).performClick();
        assertTrue(a.isFinishing());

        LoginActivity login = LoginActivityTest.open();
        LoginActivityTest.logIn(login, NEW_PHONE, "pass777");
        // Logging in with the pending phone must end in a dialog saying the account is still under
        // review.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您的账户还在审核中，请耐心等待",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }
}
