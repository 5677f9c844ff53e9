/*
 * Fetches one page of refund pickup tasks, sending page number, page size, fetch status and
 * keyword, and forwards the paged content to the callback.
 */
package com.brilalio.distribution.mvvp.model;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.refund.RefundTaskPageContent;
import com.brilalio.distribution.mvvp.contract.RefundPickupContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 退货揽收 Model 实现
 */
public class RefundPickupModel implements RefundPickupContract.Model {

    @Override
    public void loadRefundTaskPage(int pageNo, int pageSize,
                                   String fetchStatus, String keyWord,
                                   final OnResponseCallback<RefundTaskPageContent> callback) {
        // pageNo and pageSize are sent as given, with no range check here. The timeout covers the
        // whole request: if nothing arrives within 45 seconds, the stream ends with a
        // TimeoutException error, which the observer gets like any other failure.
        RetrofitUtil.getInstance().getServer()
                .getRefundTaskPage(pageNo, pageSize, fetchStatus, keyWord)
                .timeout(45, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RefundTaskPageContent>() {
                    @Override
                    protected void onSuccess(ResponseEntity<RefundTaskPageContent> response) throws Exception {
                        // The page content is forwarded without unwrapping, so the caller reads
                        // both paging data and tasks from the entity.
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }
}
