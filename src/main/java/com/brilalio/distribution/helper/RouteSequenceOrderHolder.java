/*
 * Passes a list of preselected orders from one screen to another through a static field. set
 * stores a copy; take returns the list and clears it, so a second take returns null.
 */
package com.brilalio.distribution.helper;

import com.brilalio.distribution.bean.OrderInfoBean;

import java.util.ArrayList;

/** 预选路线单的一次性暂存。 */
public final class RouteSequenceOrderHolder {

    private static ArrayList<OrderInfoBean> pendingOrders;

    private RouteSequenceOrderHolder() {}

    public static void setPendingOrders(ArrayList<OrderInfoBean> orders) {
        if (orders == null) {
            pendingOrders = null;
            return;
        }
        // Copying keeps later changes to the caller's list out, but the order objects themselves
        // are shared.
        pendingOrders = new ArrayList<>(orders);
    }

    /** 取出后清空，避免重复带入。 */
    public static ArrayList<OrderInfoBean> takePendingOrders() {
        ArrayList<OrderInfoBean> copy = pendingOrders;
        pendingOrders = null;
        return copy;
    }
}
