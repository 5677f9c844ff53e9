/*
 * Sends the three forgot-password steps (ask for a code, verify it, set the new password) to the
 * shared Retrofit server, each built from a LoginVO. All three go through one private helper. It
 * runs the call on the io scheduler, moves the result to the Android main thread, and forwards
 * BaseObserver's success or failure to the caller's OnResponseCallback. No state is kept between
 * calls, so the order of the steps is left to the presenter.
 */
package com.brilalio.distribution.modle;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.LoginVO;
import com.brilalio.distribution.contract.FindPasswordContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 找回密码: the three forgot-password calls, each with a LoginVO body. Results arrive on the main
 * thread and are handed to the callback as they are.
 */
public class FindPasswordModle implements FindPasswordContract.Modle {

    @Override
    public void getForgetPasswordMsgCode(LoginVO loginVO, OnResponseCallback onResponse) {
        request(RetrofitUtil.getInstance().getServer().getForgetPasswordMsgCode(loginVO), onResponse);
    }

    @Override
    public void verifyForgetPasswordMsgCode(LoginVO loginVO, OnResponseCallback onResponse) {
        request(RetrofitUtil.getInstance().getServer().verifyForgetPasswordMsgCode(loginVO), onResponse);
    }

    @Override
    public void forgetPassword(LoginVO loginVO, OnResponseCallback onResponse) {
        request(RetrofitUtil.getInstance().getServer().forgetPassword(loginVO), onResponse);
    }

    /**
     * The request starts when this subscribes, so it is already running when the public method
     * returns. Both callbacks arrive on the main thread, so the presenter may touch views
     * directly.
     */
    private void request(Observable<ResponseEntity<Object>> call, OnResponseCallback onResponse) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                        onResponse.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // isNetWorkError is passed on exactly as BaseObserver reports it; this
                        // class makes no decision of its own.
                        onResponse.onFailure(e, isNetWorkError);
                    }
                });
    }
}
