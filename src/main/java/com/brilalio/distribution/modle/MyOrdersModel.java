/*
 * Loads one day's orders, optionally narrowed by a keyword, and reads the shop's config list.
 * getTaskList picks its endpoint from DeliveryFlowHelper at call time, so the same screen lists
 * either delivery orders or orders. getConfig takes its shop id from preferences instead of from
 * its caller. Both subscribe on the io scheduler and hand the ResponseEntity or the error,
 * unchanged, to the callback on the main thread.
 */
package com.brilalio.distribution.modle;

import com.brilalio.distribution.Retrofit.RetrofitNoTokenUtil;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.contract.MyOrdersContract;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 全部订单接口M层：某一天的全部订单（不限状态），可按关键字搜索。
 */
public class MyOrdersModel implements MyOrdersContract.Model {

    /**
     * The delivery-order flow lists delivery orders, the order flow lists orders; both take the
     * keyword as searchString and the day as date, with no status filter.
     */
    @Override
    public void getTaskList(String date, String keyword, OnResponseCallback<ArrayList<OrderInfoBean>> onResponseCallback) {
        // The flag is read on every call, so a change of flow takes effect on the next load
        // without a new model. Both endpoints take the same argument order (null, keyword, null,
        // date), so only the method differs. A null or empty keyword is passed through exactly as
        // given.
        Observable<ResponseEntity<ArrayList<OrderInfoBean>>> call = DeliveryFlowHelper.isDeliveryOrderFlow()
                ? RetrofitUtil.getInstance().getServer().getDeliveryOrderList(null, keyword, null, date)
                : RetrofitUtil.getInstance().getServer().getTaskList(null, keyword, null, date);
        // The io scheduler keeps the network work off the main thread. observeOn brings the result
        // back to the main thread so the presenter can update the list.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<OrderInfoBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<OrderInfoBean>> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        // isNetWork is forwarded as BaseObserver reports it, so the presenter can
                        // tell a network error from other failures.
                        onResponseCallback.onFailure(e, isNetWork);
                    }
                });
    }

    /**
     * Same call as TaskListModel.getConfig: no token, the shop id read from preferences.
     */
    @Override
    public void getConfig(OnResponseCallback<ArrayList<ConfigBean>> onResponseCallback) {
        // The shop id is read from preferences at call time.
        // UploadOrderInfoModel.getSystemConfigList instead receives its shop id from the caller.
        String shopId = SharePreferenceUtil.getInstense().getCurrentShopIdForConfigRequest();
        RetrofitNoTokenUtil.getInstance().getServer().getConfig(shopId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<ConfigBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<ConfigBean>> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(e, isNetWork);
                    }
                });
    }
}
