/*
 * Contract for a forgotten-password flow: the Presenter methods take no arguments, the View
 * supplies telephone, message code and password through getters, and the Modle sends a LoginVO to
 * request, verify or reset, each result arriving through an OnResponseCallback.
 */
package com.brilalio.distribution.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.bean.LoginVO;

public interface FindPasswordContract {
    interface View {
        void onSuccess();
        void onPasswordSuccess();
        void onVerifyForgetPasswordMsgCodeSuccess();
        String getTelephone();
        String msgCode();
        String getPassword();
    }

    interface Modle {
        void getForgetPasswordMsgCode(LoginVO loginVO, OnResponseCallback onResponse);
        void verifyForgetPasswordMsgCode(LoginVO loginVO, OnResponseCallback onResponse);
        void forgetPassword(LoginVO loginVO, OnResponseCallback onResponse);
    }

    interface Presenter {
        void getForgetPasswordMsgCode();
        void verifyForgetPasswordMsgCode();
        void forgetPassword();
    }
}
