package com.brilalio.distribution.login;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.LoginVO;
import com.brilalio.distribution.bean.request.LoginRequestBean;
import com.brilalio.distribution.bean.request.LoginResponseBean;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import org.robolectric.RuntimeEnvironment;

/** The seed drivers and the app's own account calls, for setting up and checking the stub's state. */
final class Accounts {
    static final String PHONE = "13800000001";      // 张师傅 (id 7), used by other tests: never changed here
    static final String PASSWORD = "123456";
    static final String RESET_PHONE = "13800000002"; // 李师傅 (id 8), whose password the reset tests change
    static final String RESET_PASSWORD = "654321";

    private Accounts() {
    }

    static ResponseEntity<LoginResponseBean> login(String phone, String password) {
        LoginRequestBean b = new LoginRequestBean();
        b.setTelephone(phone);
        b.setLoginPass(password);
        b.setDeviceType("android");
        b.setDeviceTokens("");
        return RetrofitUtil.getInstance().getServer().login(b).blockingFirst();
    }

    /** Logs 张师傅 in and saves the token as LoginActivity does; returns the token. */
    static String loginAndSave() {
        String token = login(PHONE, PASSWORD).getContent().getToken();
        prefs().setToken(token);
        return token;
    }

    static SharePreferenceUtil prefs() {
        return new SharePreferenceUtil(RuntimeEnvironment.getApplication());
    }

    /** Puts 李师傅's seed password back through the reset calls. */
    static void restoreResetPassword() {
        LoginVO vo = new LoginVO();
        vo.setTelephone(RESET_PHONE);
        RetrofitUtil.getInstance().getServer().getForgetPasswordMsgCode(vo).blockingFirst();
        vo.setMsgCode(Stub.server().lastSmsCode(RESET_PHONE));
        vo.setPassword(RESET_PASSWORD);
        if (RetrofitUtil.getInstance().getServer().forgetPassword(vo).blockingFirst().getCode() != 100) {
            throw new IllegalStateException("could not restore the seed password");
        }
    }
}
