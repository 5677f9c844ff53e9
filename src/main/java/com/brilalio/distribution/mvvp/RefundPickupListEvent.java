/*
 * Immutable load result for the refund pickup list, built only through its factories. SUCCESS
 * carries the cause dictionary, records and pending total; both error types carry only a message,
 * with the other fields null and the total 0.
 */
package com.brilalio.distribution.mvvp;

import com.brilalio.distribution.bean.refund.RefundCauseDict;
import com.brilalio.distribution.bean.refund.RefundOrderTaskBean;

import java.util.ArrayList;

/**
 * 退货上门列表页（RefundPickupListFragment）加载结果事件。
 */
public class RefundPickupListEvent {

    public enum Type {
        /** 加载成功 */
        SUCCESS,
        /** 业务异常，携带提示文案 */
        BUSINESS_ERROR,
        /** 网络/系统异常 */
        NETWORK_ERROR
    }

    public final Type type;

    /** 仅 SUCCESS：退货原因字典 */
    public final RefundCauseDict dict;

    /** 仅 SUCCESS：退货上门单列表，为 null 时替换为空列表 */
    public final ArrayList<RefundOrderTaskBean> records;

    /** BUSINESS_ERROR / NETWORK_ERROR 的提示文案 */
    public final String message;

    /** 仅 SUCCESS：待上门订单总数 */
    public final int refundPendingTotal;

    private RefundPickupListEvent(Type type, RefundCauseDict dict,
                                  ArrayList<RefundOrderTaskBean> records, String message,
                                  int refundPendingTotal) {
        this.type = type;
        this.dict = dict;
        this.records = records;
        this.message = message;
        this.refundPendingTotal = refundPendingTotal;
    }

    public static RefundPickupListEvent success(RefundCauseDict dict, ArrayList<RefundOrderTaskBean> records,
                                                int refundPendingTotal) {
        // A null records list is swapped for a new empty one, so SUCCESS records are never null;
        // dict is passed through unchanged and may be null.
        return new RefundPickupListEvent(Type.SUCCESS, dict,
                records != null ? records : new ArrayList<RefundOrderTaskBean>(), null, refundPendingTotal);
    }

    public static RefundPickupListEvent businessError(String message) {
        // Error events fix refundPendingTotal at 0, so read it only when type is SUCCESS.
        return new RefundPickupListEvent(Type.BUSINESS_ERROR, null, null, message, 0);
    }

    public static RefundPickupListEvent networkError(String message) {
        return new RefundPickupListEvent(Type.NETWORK_ERROR, null, null, message, 0);
    }
}
