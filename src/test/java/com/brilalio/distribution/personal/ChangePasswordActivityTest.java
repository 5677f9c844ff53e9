/*
 * Drives the password change screen under Robolectric while logged in as driver 8. Each test
 * builds the activity and uses submit to fill the three password fields and tap the change button.
 * It then checks the popup or toast that follows, and the password the stub server now holds.
 * storedPassword reads the same stub record that the @After step writes the original password back
 * into, so the two successful changes here do not leave later tests unable to log in.
 */
package com.brilalio.distribution.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.login.LoginActivity;
import com.brilalio.distribution.activity.personal.ChangePasswordActivity;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The password change, with a wrong old password and new passwords that differ (driver 8, restored after). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Kept beside the activity so a test can run lifecycle steps such as pause and resume on the
     * same instance.
     */
    private ActivityController<ChangePasswordActivity> c;
    private ChangePasswordActivity a;

    @Before
    public void open() {
        // The login comes before the activity is built, and every test types Session.PASSWORD_8 as
        // the old password, so it must match this login.
        Session.login(Session.PHONE_8, Session.PASSWORD_8);
        c = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        a = c.get();
    }

    @After
    public void restore() {
        // Runs even when a test fails midway and puts back the password that the first two tests
        // change, for example to abc&1234.
        Stub.server().driver(8).addProperty("password", Session.PASSWORD_8);
    }

    /**
     * Fills old, new and confirm in that order and taps the button; the click is the only trigger,
     * so callers check results after it returns.
     */
    private void submit(String old, String password, String confirm) {
        ((EditText) a.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) a.findViewById(R.id.et_conform_password)).setText(confirm);
        a.findViewById(R.id.bt_change_password).performClick();
    }

    /**
     * Reads the stub's driver 8 record rather than the screen, which shows whether a change
     * reached the server side.
     */
    private String storedPassword() {
        return Stub.server().driver(8).get("password").getAsString();
    }

    @Test
    public void changesThePasswordThenLogsInAgainWithTheNewOne() {
        submit(Session.PASSWORD_8, "abc&1234", "abc&1234");
        // A one-element array lets the lambda store the popup it finds, since a lambda can only
        // capture effectively final locals.
        PopupWindow[] done = new PopupWindow[1];
        // The success popup only appears after the reply arrives, so the test waits on it instead
        // of reading it once.
        Ui.waitFor(() -> (done[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        assertTrue(Ui.texts(done[0].getContentView()).contains("密码修改成功，请重新登录"));
        assertEquals("abc&1234", storedPassword());

        // Confirming the popup ends the session: it starts LoginActivity with type 401, and the
        // stored token is then null or empty.
        Ui.withText(done[0].getContentView(), "确定").performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("401", login.getStringExtra("type"));
        String token = SharePreferenceUtil.getInstense().getToken();
        assertTrue(token == null || token.isEmpty());

        // With the new password the stub's login call returns 100, and with the old one it returns
        // 101, so the change took effect on the server.
        assertEquals(100, Session.call(Session.PHONE_8, "abc&1234").getCode());
        assertEquals(101, Session.call(Session.PHONE_8, Session.PASSWORD_8).getCode());
    }

    @Test
    public void confirmAfterLeavingAndReturningStillLogsOut() {
        submit(Session.PASSWORD_8, "abc12345", "abc12345");
        PopupWindow[] done = new PopupWindow[1];
        Ui.waitFor(() -> (done[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        // Pausing and resuming between showing the popup and tapping it checks that its button
        // still leads to LoginActivity after onPause and onResume.
        c.pause().resume();
        Ui.withText(done[0].getContentView(), "确定").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAWrongOldPassword() {
        submit("000000", "abc12345", "abc12345");
        // This toast arrives asynchronously, so the test waits for it; afterwards the stored
        // password is unchanged and no popup was ever shown.
        Ui.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Session.PASSWORD_8, storedPassword());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void refusesNewPasswordsThatDiffer() {
        submit(Session.PASSWORD_8, "abc12345", "abc12346");
        // The mismatch toast is read straight after the click with no wait, so it comes before any
        // request. Ui.settle(300) then allows time for any stray request before the stored
        // password is compared.
        assertEquals("确认密码与新密码不一致", ShadowToast.getTextOfLatestToast());
        Ui.settle(300);
        assertEquals(Session.PASSWORD_8, storedPassword());
    }
}
