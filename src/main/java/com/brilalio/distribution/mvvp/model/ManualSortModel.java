/*
 * Sends a delivery person's manual order sequence to the server, either to store it for now or to
 * restore it, and relays each outcome to the caller. Both calls share one shape. Each builds the
 * request through the shared Retrofit service, runs it on RxJava's IO scheduler, delivers the
 * result on the Android main thread, and forwards the observer's success or failure unchanged.
 */
package com.brilalio.distribution.mvvp.model;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.request.ManualSortRestoreRequest;
import com.brilalio.distribution.bean.request.ManualSortSaveRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单排序 Model：暂存/全部恢复 API
 */
public class ManualSortModel {

    /**
     * 暂存订单排序
     */
    public void save(long deliverymanId,
                     ManualSortSaveRequest body,
                     OnResponseCallback<Object> callback) {
        // The callback is used without a null check, so callers must pass one.
        RetrofitUtil.getInstance().getServer()
                .manualSortSave(deliverymanId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // isNetWorkError is passed on as the observer set it, and this class does
                        // no error classification of its own.
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 全部恢复
     */
    public void restore(long deliverymanId,
                        ManualSortRestoreRequest body,
                        OnResponseCallback<Object> callback) {
        // Mirrors save, with the same threading and forwarding. Only the service method and the
        // request body type differ.
        RetrofitUtil.getInstance().getServer()
                .manualSortRestore(deliverymanId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }
}
