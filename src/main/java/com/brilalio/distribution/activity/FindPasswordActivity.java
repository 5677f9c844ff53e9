/*
 * Runs a two-step password reset screen: the first panel takes the phone number and an SMS code,
 * and once the presenter confirms the code, the second panel takes the new password twice.
 * isResponse records which step is active and decides what the next and back buttons do. The
 * presenter pulls its inputs through getTelephone, msgCode and getPassword, and reports back
 * through onVerifyForgetPasswordMsgCodeSuccess and onPasswordSuccess.
 */
package com.brilalio.distribution.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.brilalio.distribution.R;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.contract.FindPasswordContract;
import com.brilalio.distribution.databinding.ActivityFindPwdBinding;
import com.brilalio.distribution.presenter.FindPasswordPresenter;
import com.brilalio.distribution.utils.BaseUtil;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity<FindPasswordPresenter, ActivityFindPwdBinding> implements FindPasswordContract.View {
    private CountDownTimer countDownTimer;
    /**
     * Starts false, so the screen opens on the phone step; it is set true only after the code is
     * verified and reset to false when the user goes back to the phone step.
     */
    private boolean isResponse;//是否获取到正确验证码

    @Override
    protected FindPasswordPresenter createPresenter() {
        return new FindPasswordPresenter();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void initWidget() {
        // Opens on the phone panel with its tab label blue and the password label black; onClick
        // and the verify callback swap these same four views.
        mBinding.includeTitle.tvTitle.setText("找回密码");
        mBinding.llTelephone.setVisibility(View.VISIBLE);
        mBinding.llPwd.setVisibility(View.GONE);
        mBinding.tvPhone.setTextColor(getResources().getColor(R.color.blue));
        mBinding.tvPwd.setTextColor(getResources().getColor(R.color.black));
        mBinding.setMyClick(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 倒计时
     */
    private void startTiming(Long time) {
        // Ticks every 1000 ms, and each tick shows the whole seconds left, so 59,999 ms remaining
        // reads as 59; the button stays disabled until onFinish enables it again and restores its
        // label.
        countDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {// 用剩余时间除以1000得到剩余秒数
                mBinding.tvVerification.setEnabled(false);
                mBinding.tvVerification.setText(millisUntilFinished / 1000 + "s后重新发送");
            }

            @Override
            public void onFinish() {// 倒计时完成
                mBinding.tvVerification.setEnabled(true);
                mBinding.tvVerification.setTextColor(getResources().getColor(R.color.blue));
                mBinding.tvVerification.setText("发送验证码");

            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from writing to the binding after the activity is
        // gone.
        if (countDownTimer != null) {//关闭定时器处理
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 非空判断
     */
    private boolean subDataIsNull() {
        // Returns false with a toast at the first empty field, checking the phone before the code,
        // and returns true only when both are filled.
        if (BaseUtil.isEmpty(mBinding.etLoginTelephone.getText().toString())) {
            showToast("请输入注册手机号");
            return false;
        } else if (BaseUtil.isEmpty(mBinding.evVerification.getText().toString())) {
            showToast("请输入验证码");
            return false;
        }

        return true;
    }

    /**
     * 新密码非空判断
     */
    private boolean subPwdDataIsNull() {
        // Checks in order that the new password is filled, that the confirmation is filled, and
        // that the two untrimmed texts are exactly equal; the first failure shows its toast and
        // returns false.
        if (BaseUtil.isEmpty(mBinding.evNewPwd.getText().toString())) {
            showToast("请设置6-20位新的登录密码");
            return false;
        } else if (BaseUtil.isEmpty(mBinding.etLoginPwd.getText().toString())) {
            showToast("请再次输入新的登密码");
            return false;
        } else if (!mBinding.evNewPwd.getText().toString().equals(mBinding.etLoginPwd.getText().toString())) {
            showToast("两次密码输入不一致");
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_left:
                // On the password step, back returns to the phone step, clears both password
                // fields and resets isResponse, so the code must be verified again; on the phone
                // step it closes the screen.
                if (mBinding.llPwd.getVisibility() == View.VISIBLE) {
                    mBinding.llPwd.setVisibility(View.GONE);
                    mBinding.llTelephone.setVisibility(View.VISIBLE);
                    mBinding.tvPhone.setTextColor(getResources().getColor(R.color.blue));
                    mBinding.tvPwd.setTextColor(getResources().getColor(R.color.black));
                    mBinding.evNewPwd.setText("");
                    mBinding.etLoginPwd.setText("");
                    isResponse = false;

                } else {
                    finish();
                }
                break;
            case R.id.tv_verification://发送验证码
                if (BaseUtil.isEmpty(mBinding.etLoginTelephone.getText().toString())) {
                    showToast("请输入注册手机号");
                } else {
                    // The 60-second countdown starts before the request goes out, so the button
                    // stays locked whatever the request's outcome.
                    startTiming(60 * 1000L);
                    mPresenter.getForgetPasswordMsgCode();
                }
                break;
            case R.id.bnt_next:
                // One button drives both steps: before verification it checks the phone and code
                // and asks the presenter to verify, and after verification it checks the passwords
                // and submits the reset.
                if (isResponse) {//验证码正确
                    if (subPwdDataIsNull()) {
                        mPresenter.forgetPassword();
                    }
                } else {
                    if (subDataIsNull()) {
                        mPresenter.verifyForgetPasswordMsgCode();
                    }
                }
                break;
        }
    }

    @Override
    public String getTelephone() {
        return mBinding.etLoginTelephone.getText().toString().trim();
    }

    @Override
    public String msgCode() {
        return mBinding.evVerification.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mBinding.evNewPwd.getText().toString().trim();
    }

    /**
     * 修改密码成功
     */
    @Override
    public void onPasswordSuccess() {
        // Stores the trimmed phone number in preferences before closing the screen.
        sharePreferenceUtil.setPhoneNum(mBinding.etLoginTelephone.getText().toString().trim());
        finish();
    }

    /**
     * 验证码校验成功
     */
    @Override
    public void onVerifyForgetPasswordMsgCodeSuccess() {
        isResponse = true;
        mBinding.llPwd.setVisibility(View.VISIBLE);
        mBinding.llTelephone.setVisibility(View.GONE);
        mBinding.tvPhone.setTextColor(getResources().getColor(R.color.black));
        mBinding.tvPwd.setTextColor(getResources().getColor(R.color.blue));
    }


}
