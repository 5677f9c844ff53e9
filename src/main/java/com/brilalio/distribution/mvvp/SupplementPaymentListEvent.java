/*
 * Immutable result for the supplement payment list, built only through its two factories: SUCCESS
 * carries records and no message, NETWORK_ERROR carries a message and null records.
 */
package com.brilalio.distribution.mvvp;

import com.brilalio.distribution.bean.OrderInfoBean;

import java.util.ArrayList;

/**
 * 补收款列表页（SupplementPaymentListFragment）用于 View 层消费的一次性事件。
 */
public class SupplementPaymentListEvent {

    public enum Type {
        /** 拉取成功 */
        SUCCESS,
        /** 网络异常 */
        NETWORK_ERROR
    }

    public final Type type;

    /** 仅 SUCCESS：待补款列表，为 null 时替换为空列表 */
    public final ArrayList<OrderInfoBean> records;

    /** 仅 NETWORK_ERROR：错误提示文案 */
    public final String message;

    private SupplementPaymentListEvent(Type type, ArrayList<OrderInfoBean> records, String message) {
        this.type = type;
        this.records = records;
        this.message = message;
    }

    public static SupplementPaymentListEvent success(ArrayList<OrderInfoBean> records) {
        // A null list becomes a new empty ArrayList, so SUCCESS records are never null.
        return new SupplementPaymentListEvent(Type.SUCCESS, records != null ? records : new ArrayList<OrderInfoBean>(), null);
    }

    public static SupplementPaymentListEvent networkError(String message) {
        // message is whatever the caller passes and may itself be null.
        return new SupplementPaymentListEvent(Type.NETWORK_ERROR, null, message);
    }
}
