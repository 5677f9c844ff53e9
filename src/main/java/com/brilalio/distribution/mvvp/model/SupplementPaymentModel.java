/*
 * Data layer for supplement payment. It loads shop config and an order list from the getCodUnpaid
 * endpoints, using deliveryFlow to choose the delivery or regular order endpoint. Both calls run
 * on the IO scheduler, report on the main thread and forward the response unchanged.
 */
package com.brilalio.distribution.mvvp.model;

import com.brilalio.distribution.Retrofit.RetrofitNoTokenUtil;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.mvvp.contract.SupplementPaymentContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 补收货款 - 数据层实现
 */
public class SupplementPaymentModel implements SupplementPaymentContract.Model {

    @Override
    public void loadConfig(String shopId, final OnResponseCallback<ArrayList<ConfigBean>> callback) {
        // As in OrderPrintModel.loadConfig, config goes through RetrofitNoTokenUtil, while the
        // order list below uses RetrofitUtil.
        RetrofitNoTokenUtil.getInstance().getServer()
                .getConfig(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<ConfigBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<ConfigBean>> response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }

    @Override
    public void loadCodUnpaidList(boolean deliveryFlow, String keyword, final OnResponseCallback<ArrayList<OrderInfoBean>> callback) {
        // Only the keyword varies. The other arguments, 1, "cod", 0 and 0, are fixed and the same
        // for both endpoints, so deliveryFlow only changes which endpoint receives them.
        Observable<ResponseEntity<ArrayList<OrderInfoBean>>> obs = deliveryFlow
                ? RetrofitUtil.getInstance().getServer().getCodUnpaidDeliveryOrderList(keyword, 1, "cod", 0, 0)
                : RetrofitUtil.getInstance().getServer().getCodUnpaidOrderList(keyword, 1, "cod", 0, 0);
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<OrderInfoBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<OrderInfoBean>> response) throws Exception {
                        // The order list is forwarded as returned, with no filtering or sorting in
                        // this model.
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }
}
