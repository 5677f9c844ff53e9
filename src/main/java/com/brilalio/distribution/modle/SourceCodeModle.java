/*
 * Handles one order's trace codes: it lists them as SourceCodeBean items, adds one, or removes one
 * by its id. Every call runs on the io scheduler and reports on the main thread. The add and
 * delete calls share the PassThrough observer because both answer with an untyped body; the list
 * call uses its own typed observer. The class implements no contract interface, so presenters call
 * it directly.
 */
package com.brilalio.distribution.modle;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.SourceCodeBean;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 溯源码 Model：按订单查询、添加、删除溯源码。参数按 SourceCodePresenter 的调用顺序，
 * 结果原样交回 presenter，在主线程回调。
 */
public class SourceCodeModle {

    public void getTraceCodeByOrderNo(String orderNo, OnResponseCallback onCallback) {
        // The typed observer gives the presenter a ResponseEntity<List<SourceCodeBean>> rather
        // than an untyped body.
        RetrofitUtil.getInstance().getServer().getTraceCodeByOrderNo(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SourceCodeBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<List<SourceCodeBean>> response) throws Exception {
                        onCallback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    public void addProductTraceCodeAction(String orderNo, String traceCodeNo, String selectShopId, OnResponseCallback onCallback) {
        // The argument order here matches the service's (orderNo, traceCodeNo, selectShopId), so
        // nothing is reordered.
        RetrofitUtil.getInstance().getServer().addProductTraceCodeAction(orderNo, traceCodeNo, selectShopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PassThrough(onCallback));
    }

    public void deleteProductTraceCodeAction(String orderNo, String traceId, OnResponseCallback onCallback) {
        // Deleting needs only the order number and the trace id; no shop id is sent.
        RetrofitUtil.getInstance().getServer().deleteProductTraceCodeAction(orderNo, traceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PassThrough(onCallback));
    }

    /**
     * Static, so it keeps no reference to the model, only the callback. A new instance is made for
     * each request, so each request reports to its own callback.
     */
    private static class PassThrough extends BaseObserver<Object> {
        private final OnResponseCallback onCallback;

        PassThrough(OnResponseCallback onCallback) {
            this.onCallback = onCallback;
        }

        @Override
        protected void onSuccess(ResponseEntity<Object> response) throws Exception {
            onCallback.onSuccess(response);
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            onCallback.onFailure(e, isNetWorkError);
        }
    }
}
