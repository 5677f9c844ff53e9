package com.brilalio.distribution.mvvp.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.OtherOnResponseCallback;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.home.DeliverManInfo;
import com.brilalio.distribution.bean.home.RequestOrderSortBean;

import java.util.ArrayList;
import java.util.List;

public class TaskListContract {

    /**
     * startTransportSuccess receives an int position, matching the Presenter's position.
     * getOrderSortFail is the only failure callback for the sort calls.
     */
    public interface View {
        /** 开始配送成功 */
        void startDistributionSuccess();
        /** 启动自提/回仓配送 */
        void startTransportSuccess(int position,String temperature);
        /** 获取分拣信息成功 */
        void getOrderSortSuccess(List<String> sortList);
        /** 获取分拣信息失败 */
        void getOrderSortFail(String erroMsg);
        /** 获取分拣url成功 */
        void getOrderSortUrlSuccess(String url);

        /** 拉取任务列表成功 */
        void onGetTaskListSuccess(ArrayList<OrderInfoBean> data, boolean isShowNoOrder);

        /** 拉取任务列表失败 */
        void onRequestFail();

        /**
         * No matching failure method is declared for this result.
         */
        void getDeliverymanInfoSuccess(DeliverManInfo info);
    }

    /**
     * getTaskList takes a primitive boolean here, while the Model takes a Boolean plus an extra
     * date string.
     */
    public interface Presenter {
        //获取配送距离
        void getDelliverDistance(String orderNo, Long addressId,String delivermanLng, String delivermanLat);
        //更新配送任务
        void startDistribution(String orders);
        //启动自提/回仓
        void startTransport(String deliverymanId,String orderNo,int position,String temperature);
        //获取订单排序数据
        void getOrderSort(RequestOrderSortBean data);
        //获取订单排序Url
        void getOrderSortUrl(String deliverymanId,Long warehouseId);
        //获取自提配送Url
        void getSelfRouteUrl(String deliverymanId,Long warehouseId);

        /** 拉取配送任务列表 */
        void getTaskList(String orderStatus, String searchString, boolean isShowNoOrder);

        //送货上门提示
        void deliveryOrderPrompt();

        //获取配置
        void getConfig();
        /** 拉取最新骑手信息 */
        void getDeliverymanInfo();
    }

    /**
     * In getTaskList, sortBySequence is a boxed Boolean, so null can reach the Model.
     */
    public interface Model {
        /**
         * Raw OnResponseCallback, so the result type is unchecked here, unlike getTaskList and
         * getDeliverymanInfo.
         */
        void getDelliverDistance(String orderNo, Long addressId, String delivermanLng, String delivermanLat, OnResponseCallback callBack);
        void startDistribution(String orders, OnResponseCallback callBack);
        /**
         * Has no position argument, so the Presenter's int position is never passed to the
         * Model.
         */
        void startTransport(String deliverymanId,String orderNo,String temperature, OnResponseCallback callBack);
        /**
         * The sort and URL calls report through OtherOnResponseCallback rather than
         * OnResponseCallback.
         */
        void getOrderSort(RequestOrderSortBean data, OtherOnResponseCallback callback);
        void getOrderSortUrl(String deliverymanId,Long warehouseId, OtherOnResponseCallback callback);
        void getSelfRouteUrl(String deliverymanId,Long warehouseId,OtherOnResponseCallback callback);

        /** 拉取配送任务列表 */
        void getTaskList(String orderStatus, String searchString, Boolean sortBySequence, String dateStr,
                         OnResponseCallback<ArrayList<OrderInfoBean>> onResponseCallback);

        //送货上门提示
        void deliveryOrderPrompt(OnResponseCallback<Object> onResponseCallback);
        //获取配置
        void getConfig(final OnResponseCallback callback);
        /** 拉取最新骑手信息 */
        void getDeliverymanInfo(OnResponseCallback<DeliverManInfo> callback);
    }
}
