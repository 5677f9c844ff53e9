package com.brilalio.distribution.refund;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.bean.request.LoginRequestBean;
import com.brilalio.distribution.bean.request.LoginResponseBean;
import com.brilalio.distribution.utils.SharePreferenceUtil;

/** Logs the seed driver 张师傅 (id 7) in through the app's own login call and stores what LoginActivity stores. */
final class DriverLogin {

    private DriverLogin() {
    }

    static void login() {
        LoginRequestBean b = new LoginRequestBean();
        b.setTelephone("13800000001");
        b.setLoginPass("123456");
        b.setDeviceType("android");
        b.setDeviceTokens("");
        LoginResponseBean r = RetrofitUtil.getInstance().getServer().login(b).blockingFirst().getContent();
        SharePreferenceUtil sp = SharePreferenceUtil.getInstense();
        sp.setToken(r.getToken());
        sp.setUserId(String.valueOf(r.getDeliveryman().getId()));
        sp.setCurrentShopId(r.getDeliveryman().getShopId() + "");
    }
}
