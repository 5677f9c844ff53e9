package com.brilalio.distribution.mvvp.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;

/**
 * 更换（绑定）手机号相关的 MVVP 契约：
 * <ul>
 *   <li>Model：承接获取验证码与修改手机号两个网络请求</li>
 *   <li>Presenter：编排每一路调用，把结果回送给 {@link View}</li>
 *   <li>View：根据回调驱动 UI</li>
 * </ul>
 */
public class PhoneBindContract {

    /**
     * The View hears only about success. No failure method is declared here.
     */
    public interface View {

        /** 变更绑定手机号 - 获取验证码 请求成功 */
        void getTelephoneCodeSucceed();

        /** 变更绑定手机号 - 修改手机号 请求成功 */
        void updateUserTelephoneSucceed();
    }

    /**
     * Both calls use a raw OnResponseCallback, so the result type is not checked at compile time.
     */
    public interface Model {

        /** 变更绑定手机号 - 获取验证码 */
        void getTelephoneChangeMsgCode(String telephone, String msgType, OnResponseCallback callback);

        /** 变更绑定手机号 - 修改手机号 */
        void updateUserTelephone(String telephone, String msgType, String msgCode, OnResponseCallback callback);
    }

    /**
     * updateUserTelephone takes the telephone, the message type and the verification code.
     */
    public interface Presenter {

        /** @see Model#getTelephoneChangeMsgCode(String, String, OnResponseCallback) */
        void getTelephoneChangeMsgCode(String telephone, String msgType);

        /** @see Model#updateUserTelephone(String, String, String, OnResponseCallback) */
        void updateUserTelephone(String telephone, String msgType, String verify);
    }
}
