/*
 * Attaches one scanned trace code to an order through the server's addProductTraceCodeAction. It
 * subscribes on the io scheduler and hands BaseObserver's success or failure to the presenter's
 * callback on the main thread. Nothing is checked or cached here.
 */
package com.brilalio.distribution.modle;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.contract.OrderInfoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单详情 Model：把扫到的溯源码挂到订单上，结果原样交回 presenter（主线程）。
 */
public class OrderInfoModel implements OrderInfoContract.Model {

    @Override
    public void addProductTraceCodeAction(String orderNo, String shopId, String traceCode, OnResponseCallback onCallback) {
        // This method takes (orderNo, shopId, traceCode), but the service takes (orderNo,
        // traceCode, shopId), so the arguments are reordered here. Keep both orders in mind when
        // changing either signature.
        RetrofitUtil.getInstance().getServer().addProductTraceCodeAction(orderNo, traceCode, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                        onCallback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
}
