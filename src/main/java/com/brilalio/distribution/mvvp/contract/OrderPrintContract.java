/*
 * Declares the order print screen's network operations on two layers. Each Model method reports
 * through an OnResponseCallback typed to its result, such as the date strings, order beans or
 * route planning results, while the matching Presenter method takes the same inputs without the
 * callback. Printed confirmation has separate order and delivery variants, each taking its own
 * request body, and route planning is split into starting a plan, checking it by order and
 * delivery numbers, and batch-querying results.
 */
package com.brilalio.distribution.mvvp.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.RoutePlanningResultBean;
import com.brilalio.distribution.bean.request.DeliveryNosPrintedBody;
import com.brilalio.distribution.bean.request.OrderNosPrintedBody;
import com.brilalio.distribution.bean.request.QueryBatchRoutePlanningRequest;

import java.util.ArrayList;

/**
 * 下单打印/分拣页 MVVP 契约：
 * <ul>
 *   <li>Model：承接订单、配置、日期列表、路线规划与打印确认的网络请求</li>
 *   <li>Presenter：编排每一路调用，把结果投递给 View</li>
 * </ul>
 */
public class OrderPrintContract {

    /**
     * Each call reports only through its callback argument. loadConfig has no Presenter
     * counterpart.
     */
    public interface Model {

        /** 拉取未打印的订单 */
        void loadUnprintedOrders(boolean deliveryFlow, String search, String appointDatesCsv, String routeIds,
                                 OnResponseCallback<ArrayList<OrderInfoBean>> callback);

        /** 读取配置 */
        void loadConfig(String shopId, OnResponseCallback<ArrayList<ConfigBean>> callback);

        /** 最近有送货的日期列表 */
        void loadAppointDateList(boolean deliveryFlow, final OnResponseCallback<ArrayList<String>> callback);

        /** 发起路线规划 */
        void startOrderRoutePlanning(String orderNos, String deliveryNos, long deliverymanId, String appointStart, String appointEnd,
                                     OnResponseCallback<Object> callback);

        /** 批量查询路线规划结果 */
        void queryBatchRoutePlanningResult(QueryBatchRoutePlanningRequest request,
                                           OnResponseCallback<ArrayList<RoutePlanningResultBean>> callback);

        /** 路线规划检查 */
        void checkOrderRoutePlanning(String orderNos, String deliveryNos,
                                     OnResponseCallback<String> callback);

        /** 订单打印确认 */
        void markOrdersPrinted(OrderNosPrintedBody body, OnResponseCallback<Object> callback);

        /** 配送单打印确认 */
        void markDeliveryOrdersPrinted(DeliveryNosPrintedBody body, OnResponseCallback<Object> callback);
    }

    /**
     * Mirrors the Model minus the callbacks, with two exceptions: checkOrderPrintAvailable has no
     * same-named Model method and takes no arguments, and loadUnprintedOrders calls its last
     * argument routePlanningResultIds where the Model says routeIds. startOrderRoutePlanning keeps
     * the Model's argument order exactly, with deliverymanId as a primitive long.
     */
    public interface Presenter {

        /** 拉取未打印的订单 */
        void loadUnprintedOrders(boolean deliveryFlow, String search, String appointDatesCsv, String routePlanningResultIds);

        /** 最近有送货的日期列表 */
        void loadAppointDateList(boolean deliveryFlow);

        /** 订单打印确认 */
        void markOrdersPrinted(OrderNosPrintedBody body);

        /** 配送单打印确认 */
        void markDeliveryOrdersPrinted(DeliveryNosPrintedBody body);

        /** 发起路线规划 */
        void startOrderRoutePlanning(String orderNos, String deliveryNos, long deliverymanId, String appointStart, String appointEnd);

        /** 路线规划检查 */
        void checkOrderRoutePlanning(String orderNos, String deliveryNos);

        /** 批量查询路线规划结果 */
        void queryBatchRoutePlanningResult(QueryBatchRoutePlanningRequest request);

        /** 检查订单打印是否可用 */
        void checkOrderPrintAvailable();
    }
}
