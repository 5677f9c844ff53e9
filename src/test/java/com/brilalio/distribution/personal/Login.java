package com.brilalio.distribution.personal;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.request.LoginRequestBean;
import com.brilalio.distribution.bean.request.LoginResponseBean;
import com.brilalio.distribution.utils.SharePreferenceUtil;

/** Logs a seed driver in through the app's own login call and stores what LoginActivity stores. */
final class Login {

    static final String PHONE = "13800000001", PASSWORD = "123456";   // 张师傅, id 7
    static final String PHONE_8 = "13800000002", PASSWORD_8 = "654321"; // 李师傅, id 8

    private Login() {
    }

    /** The app's login call; its envelope (code 100 on success). */
    static ResponseEntity<LoginResponseBean> call(String phone, String password) {
        LoginRequestBean b = new LoginRequestBean();
        b.setTelephone(phone);
        b.setLoginPass(password);
        b.setDeviceType("android");
        b.setDeviceTokens("");
        return RetrofitUtil.getInstance().getServer().login(b).blockingFirst();
    }

    static String login(String phone, String password) {
        // SharePreferenceUtil keeps one static instance; bind it to this test's application
        try {
            java.lang.reflect.Field util = SharePreferenceUtil.class.getDeclaredField("util");
            util.setAccessible(true);
            util.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LoginResponseBean r = call(phone, password).getContent();
        SharePreferenceUtil sp = SharePreferenceUtil.getInstense();
        sp.setToken(r.getToken());
        sp.setUserId(String.valueOf(r.getDeliveryman().getId()));
        sp.setCurrentShopId(r.getDeliveryman().getShopId() + "");
        return r.getToken();
    }
}
