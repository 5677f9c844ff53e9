/*
 * Loads the order list for a tally sheet and forwards the response unchanged. The deliveryFlow
 * flag chooses between the delivery-order endpoint and the task list endpoint. The request runs on
 * the IO scheduler and the callback fires on the main thread.
 */
package com.brilalio.distribution.mvvp.model;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.mvvp.contract.PrintTallySheetContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class PrintTallySheetModel implements PrintTallySheetContract.Model {
    @Override
    public void loadOrders(String orderStatus, String keyword, boolean sortBySequence,
                           boolean deliveryFlow,
                           final OnResponseCallback<ArrayList<OrderInfoBean>> callback) {
        // Status, keyword and the sort-by-sequence flag go to either endpoint, and the fourth
        // argument is always null here. For example, deliveryFlow false with sortBySequence true
        // calls getTaskList(orderStatus, keyword, true, null).
        Observable<ResponseEntity<ArrayList<OrderInfoBean>>> obs = deliveryFlow
                ? RetrofitUtil.getInstance().getServer().getDeliveryOrderList(orderStatus, keyword, sortBySequence, null)
                : RetrofitUtil.getInstance().getServer().getTaskList(orderStatus, keyword, sortBySequence, null);
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<OrderInfoBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<OrderInfoBean>> response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        // Errors reach the caller once, with the observer's network-error flag,
                        // and are not retried.
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }
}
