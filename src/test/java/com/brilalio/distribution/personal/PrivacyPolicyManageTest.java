/*
 * Covers the privacy management screen and the personalised recommendation setting, without
 * logging in. The first test taps the three rows and checks each recorded intent: WebViewActivity
 * with a url extra for the first two, and Activity_PersonalizedRecommendation for the third. The
 * second test toggles the image button and checks both the isClosePersonalizedRecommendation flag
 * in MyApplication.sp and the hint text. It then builds a fresh screen that must read the flag
 * back.
 */
package com.brilalio.distribution.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.WebViewActivity;
import com.brilalio.distribution.activity.personal.Activity_PersonalizedRecommendation;
import com.brilalio.distribution.activity.personal.Activity_PrivacyPolicyManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Privacy management (agreement, privacy policy, recommendations), the recommendation switch. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyManageTest {

    @Test
    public void opensTheAgreementThePrivacyPolicyAndTheRecommendationSetting() {
        Activity_PrivacyPolicyManage a = Robolectric.buildActivity(Activity_PrivacyPolicyManage.class).setup().get();
        // All three row labels must be present before the taps below, which go by view id.
        assertTrue(Ui.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("用户协议", "隐私政策", "个性化推荐设置")));

        a.findViewById(R.id.rl_user_policy).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://service.app.example/app-webview/other/app-service-policy.html", i.getStringExtra("url"));

        a.findViewById(R.id.privacy_policy_layout).performClick();
        assertEquals("https://service.app.example/app-webview/app-privacy/delivery/",
                shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        a.findViewById(R.id.personalized_recommendation_settings).performClick();
        assertEquals(Activity_PersonalizedRecommendation.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesPersonalisedRecommendationsOffAndOnAndStoresIt() {
        Activity_PersonalizedRecommendation a = Robolectric.buildActivity(Activity_PersonalizedRecommendation.class).setup().get();
        TextView mark = a.findViewById(R.id.tv_mark);
        assertEquals("向我推荐适合我的个性化内容", mark.getText().toString());

        a.findViewById(R.id.iv_is_free_password).performClick();
        // The first tap closes recommendations: the flag becomes true and the hint warns what is
        // lost.
        assertTrue(MyApplication.sp.getBoolean("isClosePersonalizedRecommendation", false));
        assertEquals("关闭后将无法看到个性化推荐的内容", mark.getText().toString());

        a.findViewById(R.id.iv_is_free_password).performClick();
        // Defaulting to true here makes the check pass only if false was actually written, not
        // merely left absent.
        assertFalse(MyApplication.sp.getBoolean("isClosePersonalizedRecommendation", true));
        assertEquals("向我推荐适合我的个性化内容", mark.getText().toString());
        // the setting outlives the screen
        a.findViewById(R.id.iv_is_free_password).performClick();
        // The third tap left the flag true, so a new instance must show the closed hint on start
        // rather than the default text.
        Activity_PersonalizedRecommendation again = Robolectric.buildActivity(Activity_PersonalizedRecommendation.class).setup().get();
        assertEquals("关闭后将无法看到个性化推荐的内容", ((TextView) again.findViewById(R.id.tv_mark)).getText().toString());
    }
}
