package com.brilalio.distribution.address;

import com.brilalio.distribution.Session;
import com.brilalio.distribution.bean.OrderInfoBean;

/** Kept for the tests of other areas that still call it: the same as Session. */
public final class Driver {

    private Driver() {
    }

    public static void login() {
        Session.login();
    }

    public static OrderInfoBean order(String orderNo) {
        return Session.order(orderNo);
    }
}
