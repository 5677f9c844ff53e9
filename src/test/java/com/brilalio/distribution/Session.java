package com.brilalio.distribution;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.request.LoginRequestBean;
import com.brilalio.distribution.bean.request.LoginResponseBean;
import com.brilalio.distribution.utils.SharePreferenceUtil;

/**
 * The seed drivers logged in through the app's own login call, saved as LoginActivity saves them
 * (TestApp binds the shared preferences to each test's application).
 */
public final class Session {
    public static final String PHONE = "13800000001", PASSWORD = "123456";     // 张师傅, id 7
    public static final String PHONE_8 = "13800000002", PASSWORD_8 = "654321"; // 李师傅, id 8

    private Session() {
    }

    /** The app's login call; its envelope (code 100 on success). */
    public static ResponseEntity<LoginResponseBean> call(String phone, String password) {
        LoginRequestBean b = new LoginRequestBean();
        b.setTelephone(phone);
        b.setLoginPass(password);
        b.setDeviceType("android");
        b.setDeviceTokens("");
        return RetrofitUtil.getInstance().getServer().login(b).blockingFirst();
    }

    /** Logs 张师傅 (id 7) in; returns the token. */
    public static String login() {
        return login(PHONE, PASSWORD);
    }

    /** Logs a driver in and stores token, user id and shop id as LoginActivity does; returns the token. */
    public static String login(String phone, String password) {
        LoginResponseBean r = call(phone, password).getContent();
        SharePreferenceUtil sp = SharePreferenceUtil.getInstense();
        sp.setToken(r.getToken());
        sp.setUserId(String.valueOf(r.getDeliveryman().getId()));
        sp.setCurrentShopId(r.getDeliveryman().getShopId() + "");
        return r.getToken();
    }

    /** The order as the logged-in driver's task list receives it (getTaskList searched by its number). */
    public static OrderInfoBean order(String orderNo) {
        for (OrderInfoBean o : RetrofitUtil.getInstance().getServer().getTaskList(null, orderNo, null, null).blockingFirst().getContent()) {
            if (orderNo.equals(o.getOrderNo())) {
                return o;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }
}
