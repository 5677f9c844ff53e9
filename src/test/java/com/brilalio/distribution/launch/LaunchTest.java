/*
 * Tests the loading screen. On the first start it shows a consent dialog; agreeing stores
 * firstPrivacyPolicyStart as false and, after a delay, starts the login screen, while refusing
 * finishes the screen and leaves the flag unset. When the flag is already false, no dialog appears
 * and the screen routes by the saved token: login without one, the main screen with one.
 */
package com.brilalio.distribution.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.MainActivity;
import com.brilalio.distribution.activity.loading.Activity_Loading;
import com.brilalio.distribution.activity.login.LoginActivity;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The consent dialog on the first start, the launcher's routing by the saved token. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Lets 100 ms pass so the posted dialog appears.
     */
    private Activity_Loading launch() {
        Activity_Loading loading = Robolectric.buildActivity(Activity_Loading.class).setup().get();
        Ui.settle(100);
        return loading;
    }

    private Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("consent dialog", dialog);
        assertTrue(dialog.isShowing());
        // The visible texts are joined with "|" so a failed check prints what the dialog showed.
        String texts = String.join("|", Ui.texts(dialog.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("服务协议和隐私政策提示"));
        assertTrue(texts, texts.contains("《用户服务协议》") && texts.contains("《隐私政策》"));
        return dialog;
    }

    @Test
    public void firstStartAsksForConsentAndAgreeingGoesOn() {
        Activity_Loading loading = launch();
        Dialog dialog = consentDialog();
        Ui.withText(dialog.getWindow().getDecorView(), "同意").performClick();
        // A missing key would read as the default true, so false proves the flag was written.
        assertFalse(MyApplication.sp.getBoolean("firstPrivacyPolicyStart", true));
        // Nothing is started right after agreeing; the 900 ms settle then covers the 800 ms wait.
        assertNull("waits 800 ms", shadowOf(loading).peekNextStartedActivity());
        Ui.settle(900);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        Activity_Loading loading = launch();
        Ui.withText(consentDialog().getWindow().getDecorView(), "不同意").performClick();
        assertTrue(loading.isFinishing());
        // Refusing never writes the flag, so the next start asks again.
        assertTrue(MyApplication.sp.getBoolean("firstPrivacyPolicyStart", true));
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void laterStartSkipsTheDialogAndRoutesByToken() {
        MyApplication.sp.putBoolean("firstPrivacyPolicyStart", false);
        Activity_Loading loading = launch();
        Ui.settle(900);
        assertEquals(LoginActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());

        // The token is saved between two launches in one test, so the second launch goes to
        // MainActivity.
        SharePreferenceUtil.getInstense().setToken("saved-token");
        loading = launch();
        Ui.settle(900);
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }
}
