/*
 * Immutable one-shot event for the order print screen, built only through its static factories.
 * Each factory sets one Kind and fills just the payload that kind carries, leaving the other
 * fields null, so consumers must branch on kind before reading any field. The list and string
 * arguments are stored as given, without copying.
 */
package com.brilalio.distribution.mvvp;

import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.RoutePlanningResultBean;

import java.util.ArrayList;

/**
 * OrderPrintActivity 相关的一次性事件，
 * 含日期列表、订单列表、路线规划与打印确认等结果。
 */
public class OrderPrintEvent {

    public enum Kind {
        /** 最近有送货的日期列表成功 */
        APPOINT_DATES_OK,
        /** 最近有送货的日期列表失败 */
        APPOINT_DATES_FAIL,
        /** 订单列表加载结果 */
        ORDERS_OK,
        /** 订单列表加载网络异常 */
        ORDERS_NET_ERR,
        /** 发起路线规划成功 */
        ROUTE_START_OK,
        /** 发起路线规划失败 */
        ROUTE_START_FAIL,
        /** 路线检查：服务端已返回分拣序列 */
        ROUTE_CHECK_SORTED,
        /** 路线检查：尚未返回分拣序列 */
        ROUTE_CHECK_PENDING,
        /** 打印确认成功 */
        MARK_BATCH_OK,
        /** 打印确认失败，携带提示文案 */
        MARK_WARM_TIP,
        /** 打印确认网络异常 */
        MARK_NET_ERR,
        /** 批量查询路线规划结果成功 */
        ROUTE_GROUPS_OK,
        /** 批量查询路线规划结果失败 */
        ROUTE_GROUPS_FAIL
    }

    /**
     * Decides which payload field, if any, is meaningful for this event.
     */
    public final Kind kind;
    /**
     * Set only by appointDatesOk; null for every other kind.
     */
    public final ArrayList<String> appointDates;
    /**
     * Set only by ordersOk.
     */
    public final ArrayList<OrderInfoBean> orders;
    /**
     * Holds the error text for APPOINT_DATES_FAIL, ROUTE_START_FAIL, ROUTE_GROUPS_FAIL and
     * MARK_WARM_TIP, and the optional toast for ORDERS_OK; always null for the remaining kinds.
     */
    public final String message;
    /**
     * Set only by routeCheckSorted from its csv argument.
     */
    public final String routeSortCsv;
    /**
     * Set only by routeGroupsOk.
     */
    public final ArrayList<RoutePlanningResultBean> routePlanningResults;

    private OrderPrintEvent(Kind kind,
                            ArrayList<String> appointDates,
                            ArrayList<OrderInfoBean> orders,
                            String message,
                            String routeSortCsv,
                            ArrayList<RoutePlanningResultBean> routePlanningResults) {
        this.kind = kind;
        this.appointDates = appointDates;
        this.orders = orders;
        this.message = message;
        this.routeSortCsv = routeSortCsv;
        this.routePlanningResults = routePlanningResults;
    }

    public static OrderPrintEvent appointDatesOk(ArrayList<String> dates) {
        return new OrderPrintEvent(Kind.APPOINT_DATES_OK, dates, null, null, null, null);
    }

    public static OrderPrintEvent appointDatesFail(String msg) {
        return new OrderPrintEvent(Kind.APPOINT_DATES_FAIL, null, null, msg, null, null);
    }

    /**
     * toastIfAny may be null; it lands in message, making ORDERS_OK the only success kind that can
     * carry text.
     */
    public static OrderPrintEvent ordersOk(ArrayList<OrderInfoBean> records, String toastIfAny) {
        return new OrderPrintEvent(Kind.ORDERS_OK, null, records, toastIfAny, null, null);
    }

    /**
     * Carries no payload at all; the view learns only the kind.
     */
    public static OrderPrintEvent ordersNetErr() {
        return new OrderPrintEvent(Kind.ORDERS_NET_ERR, null, null, null, null, null);
    }

    public static OrderPrintEvent routeStartOk() {
        return new OrderPrintEvent(Kind.ROUTE_START_OK, null, null, null, null, null);
    }

    public static OrderPrintEvent routeStartFail(String msg) {
        return new OrderPrintEvent(Kind.ROUTE_START_FAIL, null, null, msg, null, null);
    }

    /**
     * ROUTE_CHECK_SORTED and ROUTE_CHECK_PENDING split one check result, and only the sorted kind
     * carries routeSortCsv.
     */
    public static OrderPrintEvent routeCheckSorted(String csv) {
        return new OrderPrintEvent(Kind.ROUTE_CHECK_SORTED, null, null, null, csv, null);
    }

    public static OrderPrintEvent routeCheckPending() {
        return new OrderPrintEvent(Kind.ROUTE_CHECK_PENDING, null, null, null, null, null);
    }

    public static OrderPrintEvent routeGroupsOk(ArrayList<RoutePlanningResultBean> groups) {
        return new OrderPrintEvent(Kind.ROUTE_GROUPS_OK, null, null, null, null, groups);
    }

    public static OrderPrintEvent routeGroupsFail(String msg) {
        return new OrderPrintEvent(Kind.ROUTE_GROUPS_FAIL, null, null, msg, null, null);
    }

    public static OrderPrintEvent markBatchOk() {
        return new OrderPrintEvent(Kind.MARK_BATCH_OK, null, null, null, null, null);
    }

    public static OrderPrintEvent markWarmTip(String msg) {
        return new OrderPrintEvent(Kind.MARK_WARM_TIP, null, null, msg, null, null);
    }

    public static OrderPrintEvent markNetErr() {
        return new OrderPrintEvent(Kind.MARK_NET_ERR, null, null, null, null, null);
    }
}
