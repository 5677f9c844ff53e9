/*
 * Walks the two-step phone change of Activity_PhoneBind as driver 8. The first screen, opened with
 * msgType old, verifies the current number and starts a second instance with msgType new. That
 * second screen verifies and saves the new number, then sends the driver to LoginActivity. verify
 * asks for a code, types the one the stub recorded for that number, submits, and returns the next
 * started intent. The @After step puts the old number back in the stub.
 */
package com.brilalio.distribution.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.login.LoginActivity;
import com.brilalio.distribution.activity.personal.Activity_PhoneBind;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The phone change in two steps, and a number that fails the check (driver 8, restored after). */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {

    /**
     * Eleven digits starting with 1, unlike both numbers the second test uses, which fail the
     * format check.
     */
    private static final String NEW_PHONE = "13800000099";

    @Before
    public void login() {
        Session.login(Session.PHONE_8, Session.PASSWORD_8);
    }

    @After
    public void restore() {
        // Runs even after a failed test, since the first test leaves driver 8 bound to NEW_PHONE.
        Stub.server().driver(8).addProperty("telephone", Session.PHONE_8);
    }

    /** Opens the screen as the personal tab does ("old") or as the old step does ("new"). */
    private Activity_PhoneBind open(String msgType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_PhoneBind.class)
                .putExtra("telephone", Session.PHONE_8).putExtra("msgType", msgType);
        return Robolectric.buildActivity(Activity_PhoneBind.class, i).setup().get();
    }

    /** Asks for a code for phone, types the code the stub sent, submits; returns the screen started next. */
    private Intent verify(Activity_PhoneBind a, String phone) {
        ((EditText) a.findViewById(R.id.et_telephone)).setText(phone);
        // Counting toasts tells a new toast apart from an earlier one with the same text, which
        // reading the latest alone could not.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.tv_code).performClick();
        Ui.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码发送成功！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_code)).setText(Stub.server().lastSmsCode(phone));
        a.findViewById(R.id.bt_submit).performClick();
        Intent[] next = new Intent[1];
        Ui.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void changesThePhoneNumberInTwoSteps() {
        Activity_PhoneBind old = open("old");
        assertTrue(Ui.texts(old.getWindow().getDecorView()).contains("验证原手机号"));
        Intent second = verify(old, Session.PHONE_8);
        assertEquals(Activity_PhoneBind.class.getName(), second.getComponent().getClassName());
        assertEquals("new", second.getStringExtra("msgType"));
        // The first step finishes itself once it has started the second.
        assertTrue(old.isFinishing());

        // Built from the intent the first step started, so the second step gets exactly the extras
        // the app passed.
        Activity_PhoneBind now = Robolectric.buildActivity(Activity_PhoneBind.class, second).setup().get();
        assertTrue(Ui.texts(now.getWindow().getDecorView()).contains("验证新手机号"));
        Intent login = verify(now, NEW_PHONE);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("换绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PHONE, Stub.server().driver(8).get("telephone").getAsString());
        // The stub's login call with the new number and the unchanged password returns 100.
        assertEquals(100, Session.call(NEW_PHONE, Session.PASSWORD_8).getCode());
    }

    @Test
    public void refusesAPhoneNumberThatFailsTheCheck() {
        Activity_PhoneBind a = open("old");
        ((EditText) a.findViewById(R.id.et_telephone)).setText("1380000000");
        // Ten digits are refused at once, before any request, so the stub records no code for the
        // number.
        a.findViewById(R.id.tv_code).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(Stub.server().lastSmsCode("1380000000"));

        ((EditText) a.findViewById(R.id.et_telephone)).setText("23800000002");
        ((EditText) a.findViewById(R.id.et_code)).setText("123456");
        // Eleven digits but starting with 2 also fail, this time on submit, and the toast comes
        // without any wait.
        a.findViewById(R.id.bt_submit).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        // Allows time for any request to land before checking that the stored number is still
        // PHONE_8.
        Ui.settle(300);
        assertEquals(Session.PHONE_8, Stub.server().driver(8).get("telephone").getAsString());
    }
}
