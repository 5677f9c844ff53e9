/*
 * Drives the phone binding screen through two requests that share one pattern. Each shows the
 * view's loading state, hands the work to the model, and hides loading in both callbacks before it
 * reports. Code 100 triggers the view's matching success method. Any other code shows the server
 * message as a toast, and a transport failure shows the throwable's message. The only state is the
 * model built in the constructor, and mView must be attached before either request starts.
 */
package com.brilalio.distribution.mvvp.presenter;

import com.brilalio.distribution.activity.personal.Activity_PhoneBind;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.mvvp.contract.PhoneBindContract;
import com.brilalio.distribution.mvvp.model.PhoneBindModel;

public class PhoneBindPresenter extends BasePresenter<Activity_PhoneBind> implements PhoneBindContract.Presenter {
    private PhoneBindContract.Model model;

    public PhoneBindPresenter() {
        model = new PhoneBindModel();
    }

    @Override
    public void getTelephoneChangeMsgCode(String telephone, String msgType) {
        mView.showLoading();
        model.getTelephoneChangeMsgCode(telephone, msgType, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                mView.hideLoading();
                // Only code 100 counts as success. The spinner is already hidden here, so it
                // clears on every path.
                if (response.getCode() == 100) {
                    mView.getTelephoneCodeSucceed();
                } else {
                    mView.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();
                // The isNetWorkError flag is ignored, so network and other failures look the same
                // to the user.
                mView.showToast(e.getMessage());
            }
        });

    }

    @Override
    public void updateUserTelephone(String telephone, String msgType, String verify) {

        // The verify value travels with the telephone and msgType to the model, and success is
        // reported only for code 100.
        mView.showLoading();
        model.updateUserTelephone(telephone, msgType, verify, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                mView.hideLoading();
                if (response.getCode() == 100) {
                    mView.updateUserTelephoneSucceed();
                } else {
                    mView.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();
                mView.showToast(e.getMessage());
            }
        });

    }


}
