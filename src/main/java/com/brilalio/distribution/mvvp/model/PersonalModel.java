/*
 * Requests the delivery person's info and relays the result through the given callback. The call
 * runs on the IO scheduler and reports on the main thread.
 */
package com.brilalio.distribution.mvvp.model;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.home.DeliverManInfo;
import com.brilalio.distribution.mvvp.contract.PersonalContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的页面
 */
public class PersonalModel implements PersonalContract.Model {
    @Override
    public void getDeliverymanInfo(OnResponseCallback<DeliverManInfo> onResponseCallback) {
        // The request takes no arguments. The callback is invoked without a null check, so it must
        // not be null.
        RetrofitUtil.getInstance().getServer().getDeliverymanInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeliverManInfo>() {
                    @Override
                    protected void onSuccess(ResponseEntity<DeliverManInfo> deliverManInfoResponseEntity) throws Exception {
                        onResponseCallback.onSuccess(deliverManInfoResponseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The throwable and the network-error flag are passed on exactly as the
                        // observer received them.
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
}
