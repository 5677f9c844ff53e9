/*
 * Drives the forgot-password screen. Each public step builds a fresh LoginVO from the view's
 * current fields and passes it to the model with a subclass of the inner Callback. Callback does
 * the common reply handling, so each step supplies only its own success action. The screen decides
 * which step runs when.
 */
package com.brilalio.distribution.presenter;

import com.brilalio.distribution.activity.FindPasswordActivity;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.LoginVO;
import com.brilalio.distribution.contract.FindPasswordContract;
import com.brilalio.distribution.modle.FindPasswordModle;

/**
 * 找回密码: reads phone, code and new password from the screen, sends them through
 * FindPasswordModle and moves the screen on when the server answers 100; any other answer or an
 * error is shown as a toast.
 */
public class FindPasswordPresenter extends BasePresenter<FindPasswordActivity> implements FindPasswordContract.Presenter {

    private FindPasswordContract.Modle modle = new FindPasswordModle();

    /**
     * All three fields are read on every step, even one that needs fewer, and they are read at
     * call time, so edits since the last step are sent.
     */
    private LoginVO loginVO() {
        LoginVO loginVO = new LoginVO();
        loginVO.setTelephone(mView.getTelephone());
        loginVO.setMsgCode(mView.msgCode());
        loginVO.setPassword(mView.getPassword());
        return loginVO;
    }

    /**
     * Unlike the other two steps this one shows no loading dialog, but Callback still calls
     * hideLoading when the reply arrives.
     */
    @Override
    public void getForgetPasswordMsgCode() {
        modle.getForgetPasswordMsgCode(loginVO(), new Callback() {
            @Override
            void onOk(ResponseEntity response) {
                // On success the server's message is shown and the screen stays on the same step.
                mView.showToast(response.getMessage());
            }
        });
    }

    @Override
    public void verifyForgetPasswordMsgCode() {
        mView.showLoading();
        modle.verifyForgetPasswordMsgCode(loginVO(), new Callback() {
            @Override
            void onOk(ResponseEntity response) {
                // On success the view moves to the next step and the server's message is not
                // shown.
                mView.onVerifyForgetPasswordMsgCodeSuccess();
            }
        });
    }

    @Override
    public void forgetPassword() {
        mView.showLoading();
        modle.forgetPassword(loginVO(), new Callback() {
            @Override
            void onOk(ResponseEntity response) {
                mView.showToast(response.getMessage());
                // The message is toasted before the view is told the reset is complete.
                mView.onPasswordSuccess();
            }
        });
    }

    /** Hides the loading dialog, then passes code 100 to onOk and toasts anything else. */
    private abstract class Callback implements OnResponseCallback {
        /**
         * Subclasses supply only this; it runs only after a code of 100.
         */
        abstract void onOk(ResponseEntity response);

        @Override
        public void onSuccess(ResponseEntity response) {
            mView.hideLoading();
            // For example, code 100 calls onOk, while any other code, such as 200, shows the
            // server's message and runs no step action.
            if (response.getCode() == 100) {
                onOk(response);
            } else {
                mView.showToast(response.getMessage());
            }
        }

        @Override
        public void onFailure(Throwable e, boolean isNetWorkError) {
            mView.hideLoading();
            // A failure shows the exception's own message rather than a server message.
            mView.showToast(e.getMessage());
        }
    }
}
