package com.brilalio.distribution.address;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.request.LoginRequestBean;
import com.brilalio.distribution.bean.request.LoginResponseBean;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import org.robolectric.RuntimeEnvironment;

/** Logs the seed driver 张师傅 in as LoginActivity does, and reads orders as the task list gets them. */
public final class Driver {

    private Driver() {
    }

    public static void login() {
        LoginRequestBean b = new LoginRequestBean();
        b.setTelephone("13800000001");
        b.setLoginPass("123456");
        b.setDeviceType("android");
        b.setDeviceTokens("");
        LoginResponseBean r = RetrofitUtil.getInstance().getServer().login(b).blockingFirst().getContent();
        // the shared instance keeps the first test's application; the screens read this one's
        for (SharePreferenceUtil sp : new SharePreferenceUtil[]{SharePreferenceUtil.getInstense(),
                new SharePreferenceUtil(RuntimeEnvironment.getApplication())}) {
            sp.setToken(r.getToken());
            sp.setUserId(String.valueOf(r.getDeliveryman().getId()));
            sp.setCurrentShopId(r.getDeliveryman().getShopId() + "");
        }
    }

    /** The order as the task list receives it (getTaskList searched by its number). */
    public static OrderInfoBean order(String orderNo) {
        for (OrderInfoBean o : RetrofitUtil.getInstance().getServer().getTaskList(null, orderNo, null, null).blockingFirst().getContent()) {
            if (orderNo.equals(o.getOrderNo())) {
                return o;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }
}
