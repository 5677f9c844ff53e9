/*
 * Wraps two phone-number change requests. One asks for a message code for a telephone and message
 * type. The other sends telephone, message type and message code to update the user's telephone.
 * Neither call keeps state, so any ordering between them is left to the caller. Both run on the IO
 * scheduler and report on the main thread.
 */
package com.brilalio.distribution.mvvp.model;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.mvvp.contract.PhoneBindContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 换绑
 */
public class PhoneBindModel implements PhoneBindContract.Model {

    @Override
    public void getTelephoneChangeMsgCode(String telephone, String msgType, OnResponseCallback onResponseCallback) {
        // onResponseCallback is a raw OnResponseCallback, so the ResponseEntity<Object> goes
        // through with no generic type check. It is also called without a null check.
        RetrofitUtil.getInstance().getServer().getTelephoneChangeMsgCode(telephone, msgType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> objectResponseEntity) throws Exception {
                        onResponseCallback.onSuccess(objectResponseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    @Override
    public void updateUserTelephone(String telephone, String msgType, String msgCode, OnResponseCallback onResponseCallback) {
        // The three values are sent as given, and this model does no local check of the message
        // code.
        RetrofitUtil.getInstance().getServer().updateUserTelephone(telephone, msgType, msgCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> objectResponseEntity) throws Exception {
                        onResponseCallback.onSuccess(objectResponseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The failure path matches the code request: the throwable and the
                        // network-error flag are forwarded unchanged.
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
}
