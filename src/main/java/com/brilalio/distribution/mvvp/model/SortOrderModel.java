/*
 * Sends an updated order sequence, already encoded by the caller as a request body, and relays the
 * result. The call runs on the IO scheduler and reports on the main thread.
 */
package com.brilalio.distribution.mvvp.model;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.contract.SortOrderContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class SortOrderModel implements SortOrderContract.Model {

    @Override
    public void updateSequenceIdByOrderNo(
            @Body RequestBody json,
            OnResponseCallback onResponseCallback) {
        // The @Body annotation on the parameter has no effect in this class, because Retrofit
        // reads it only on service interface methods. The body goes straight to the service call.
        // BaseObserver and ResponseEntity are raw here, so the callback gets an entity with
        // unchecked content.
        RetrofitUtil.getInstance().getServer().updateSequenceIdByOrderNo(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        onResponseCallback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The callback is called without a null check on both paths.
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
}
