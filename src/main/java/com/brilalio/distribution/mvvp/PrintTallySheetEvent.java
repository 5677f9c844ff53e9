/*
 * Immutable one-shot event for the delivery sheet print screen, built only through its two
 * factories, which differ in kind and in whether the order list and toast text are filled.
 */
package com.brilalio.distribution.mvvp;

import com.brilalio.distribution.bean.OrderInfoBean;

import java.util.ArrayList;

/**
 * 配送单打印页面（PrintTallySheetActivity）用于 View 层消费的一次性事件。
 */
public class PrintTallySheetEvent {

    public enum Kind {
        /** 任务列表拉取结果，携带列表与提示文案 */
        ORDERS_RESULT,
        /** 网络异常 */
        NETWORK_ERROR
    }

    public final Kind kind;

    /** 仅 ORDERS_RESULT 携带 */
    public final ArrayList<OrderInfoBean> orders;

    /** 仅 ORDERS_RESULT 携带的提示文案 */
    public final String toastMessage;

    private PrintTallySheetEvent(Kind kind,
                                 ArrayList<OrderInfoBean> orders,
                                 String toastMessage) {
        this.kind = kind;
        this.orders = orders;
        this.toastMessage = toastMessage;
    }

    /**
     * Stores orders and toastMessage as given, with no null substitution, so either can be null
     * for ORDERS_RESULT.
     */
    public static PrintTallySheetEvent ordersResult(ArrayList<OrderInfoBean> orders, String toastMessage) {
        return new PrintTallySheetEvent(Kind.ORDERS_RESULT, orders, toastMessage);
    }

    public static PrintTallySheetEvent networkError() {
        return new PrintTallySheetEvent(Kind.NETWORK_ERROR, null, null);
    }
}
