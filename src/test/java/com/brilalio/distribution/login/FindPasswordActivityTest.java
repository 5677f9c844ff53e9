/*
 * Drives the forgot-password screen against the stub: askCode checks that an empty phone is
 * refused and then requests an SMS code, and verify enters a code and waits for the new-password
 * panel to replace the phone panel. The code comes from the stub's lastSmsCode, so no real SMS is
 * involved. Only resetsThePasswordBySms changes the account's password on the shared stub, and its
 * finally block puts the seed password back through the same two server calls. The other tests
 * stop before any reset and, where they check it, confirm the seed password still works.
 */
package com.brilalio.distribution.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.FindPasswordActivity;
import com.brilalio.distribution.bean.LoginVO;
import com.brilalio.distribution.databinding.ActivityFindPwdBinding;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password by SMS; a wrong code and bad new passwords are refused. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    /**
     * The account whose password these tests reset; restoreResetPassword sets RESET_PASSWORD again
     * after the successful reset.
     */
    private static final String RESET_PHONE = Session.PHONE_8, RESET_PASSWORD = Session.PASSWORD_8; // 李师傅, whose password these tests change

    private static void toast(String text) {
        // Server replies arrive asynchronously, so this polls until the toast appears instead of
        // reading it once.
        Ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the screen, asks for a code for phone and returns it as the stub sent it. */
    private static FindPasswordActivity askCode(String phone) {
        FindPasswordActivity a = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        assertEquals("找回密码", a.mBinding.includeTitle.tvTitle.getText().toString());
        // The first tap with the phone field empty is refused on screen, and the toast is already
        // there when the next line checks it.
        a.mBinding.tvVerification.performClick();
        assertEquals("请输入注册手机号", ShadowToast.getTextOfLatestToast());
        a.mBinding.etLoginTelephone.setText(phone);
        a.mBinding.tvVerification.performClick();
        toast("验证码已发送");
        // After the code is sent the button turns into a countdown ending in s后重新发送.
        assertTrue(a.mBinding.tvVerification.getText().toString().endsWith("s后重新发送"));
        return a;
    }

    private static void verify(FindPasswordActivity a, String code) {
        a.mBinding.evVerification.setText(code);
        a.mBinding.bntNext.performClick();
        // The switch to the password panel happens only after the stub accepts the code, so it is
        // waited for.
        Ui.waitFor(() -> a.mBinding.llPwd.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.mBinding.llTelephone.getVisibility());
    }

    /** Puts 李师傅's seed password back through the reset calls. */
    private static void restoreResetPassword() {
        LoginVO vo = new LoginVO();
        vo.setTelephone(RESET_PHONE);
        // Requests a fresh code for the phone and then takes it from the stub, so the restore does
        // not depend on any screen.
        RetrofitUtil.getInstance().getServer().getForgetPasswordMsgCode(vo).blockingFirst();
        vo.setMsgCode(Stub.server().lastSmsCode(RESET_PHONE));
        vo.setPassword(RESET_PASSWORD);
        // 100 is the success code; anything else throws, so a seed password left changed fails
        // loudly instead of breaking later tests.
        if (RetrofitUtil.getInstance().getServer().forgetPassword(vo).blockingFirst().getCode() != 100) {
            throw new IllegalStateException("could not restore the seed password");
        }
    }

    @Test
    public void resetsThePasswordBySms() {
        try {
            FindPasswordActivity a = askCode(RESET_PHONE);
            verify(a, Stub.server().lastSmsCode(RESET_PHONE));
            a.mBinding.evNewPwd.setText("new888");
            a.mBinding.etLoginPwd.setText("new888");
            a.mBinding.bntNext.performClick();
            toast("密码已重置");
            // After the reset the screen finishes and keeps the phone in preferences.
            assertTrue(a.isFinishing());
            assertEquals(RESET_PHONE, SharePreferenceUtil.getInstense().getPhoneNum());
            // The new password is accepted (100) and the old one is refused (101).
            assertEquals(100, Session.call(RESET_PHONE, "new888").getCode());
            assertEquals(101, Session.call(RESET_PHONE, RESET_PASSWORD).getCode());
        } finally {
            restoreResetPassword();
        }
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        FindPasswordActivity a = askCode(RESET_PHONE);
        // With no code entered the tap is refused on screen before any call is made.
        a.mBinding.bntNext.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = Stub.server().lastSmsCode(RESET_PHONE);
        // Chooses a six-digit code that is certain to differ from the one the stub sent.
        a.mBinding.evVerification.setText(code.equals("000000") ? "111111" : "000000");
        a.mBinding.bntNext.performClick();
        toast("验证码错误");
        assertEquals(View.GONE, a.mBinding.llPwd.getVisibility());
    }

    @Test
    public void emptyOrMismatchedNewPasswordIsCaughtOnScreen() {
        FindPasswordActivity a = askCode(RESET_PHONE);
        verify(a, Stub.server().lastSmsCode(RESET_PHONE));
        ActivityFindPwdBinding b = a.mBinding;
        b.bntNext.performClick();
        assertEquals("请设置6-20位新的登录密码", ShadowToast.getTextOfLatestToast());
        b.evNewPwd.setText("new888");
        b.bntNext.performClick();
        assertEquals("请再次输入新的登密码", ShadowToast.getTextOfLatestToast());
        b.etLoginPwd.setText("new889");
        b.bntNext.performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to finish; the screen must stay open and the seed password
        // must still log in.
        Ui.settle(300);
        assertNotEquals(true, a.isFinishing());
        assertEquals(100, Session.call(RESET_PHONE, RESET_PASSWORD).getCode());
    }
}
