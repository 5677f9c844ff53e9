/*
 * Two-step phone change run by two instances of this activity. With msgType "old" it verifies the
 * current number, then on success starts a new instance with msgType "new" and the same telephone
 * and finishes itself. Each step validates the typed number with
 * VerifyPhoneUtils.validChinaNumber, asks the presenter to send a code, then calls
 * updateUserTelephone with number, msgType and code. A 60-second MyTimeCount locks the code button
 * and is started only after the presenter reports a sent code. After the new-number step the
 * preferences are cleared except for "config" and the login screen opens in a fresh task with type
 * "401".
 */
package com.brilalio.distribution.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.login.LoginActivity;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.bean.ConfigBeanRes;
import com.brilalio.distribution.databinding.ActivityPhoneBindBinding;
import com.brilalio.distribution.mvvp.contract.PhoneBindContract;
import com.brilalio.distribution.mvvp.presenter.PhoneBindPresenter;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.IntentDispose;
import com.brilalio.zdkworklib.listener.MyTimeCount;
import com.brilalio.zdkworklib.utils.VerifyPhoneUtils;

/**
 * description ： 更换手机号
 */

public class Activity_PhoneBind extends BaseActivity<PhoneBindPresenter, ActivityPhoneBindBinding>
        implements PhoneBindContract.View {

    /**
     * Stays "" when the screen is opened without extras; it is shown as the current number and
     * handed unchanged to the second step.
     */
    private String telephone = "";       //原手机号/新手机号
    private MyTimeCount myTimeCount;     //计时器
    /**
     * Any value other than "old" selects the new-number title, hint and button label.
     */
    private String msgType;              //验证新手机号old-旧手机验证  new-新手机验证

    @Override
    protected int setLayout() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected PhoneBindPresenter createPresenter() {
        return new PhoneBindPresenter();
    }

    @Override
    protected void initWidget() {
        getPreviousParameter();

        // The label breaks after its first sentence and ends with the passed telephone.
        StringBuffer buffer = new StringBuffer();
        buffer.append("更换手机号,下次登录可使用新手机号登录,\n")
                .append("当前手机号:"+telephone);
        mBinding.tvPhoneLabel.setText(buffer.toString());


        if ("old".equals(msgType)) {
            mBinding.includeTitle.tvTitle.setText("验证原手机号");
            mBinding.etTelephone.setHint("请输入旧的手机号");
            mBinding.btSubmit.setText("下一步");
        } else {
            mBinding.includeTitle.tvTitle.setText("验证新手机号");
            mBinding.etTelephone.setHint("请输入新的手机号");
            mBinding.btSubmit.setText("确定");
        }

        // 60000 ms in total with 1000 ms ticks; onTick shows whole seconds by integer division, so
        // 42700 ms left shows 42秒.
        myTimeCount = new MyTimeCount(60 * 1000, 1000);
        addListener();
        mBinding.setMyClick(this);
    }

    /**
     * 添加回调*
     */
    private void addListener() {

        myTimeCount.setCallBackListener(new MyTimeCount.OnClickCallBackListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button stays unclickable during the countdown and becomes clickable again in
                // onFinish.
                mBinding.tvCode.setClickable(false);
                mBinding.tvCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mBinding.tvCode.setClickable(true);
                mBinding.tvCode.setText("获取验证码");
            }
        });

    }


    private void getPreviousParameter() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            telephone = bundle.getString("telephone");
            msgType = bundle.getString("msgType");
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            /*=== 返回 ===*/
            case R.id.ll_left:
                finish();
                break;

            case R.id.tv_code:                       //获取验证码
                getCode();
                break;

            case R.id.bt_submit:                          //确认提交
                submitData();
                break;

        }
    }

    /**
     * Checks run in order (empty number, number format, empty code); the first failure shows a
     * toast and nothing is sent.
     */
    private void submitData() {
        String newTelephoneStr = mBinding.etTelephone.getText().toString();
        String code = mBinding.etCode.getText().toString();

        if (BaseUtil.isEmpty(newTelephoneStr)) {
            showToast("请输入手机号");
        } else if (!VerifyPhoneUtils.validChinaNumber(newTelephoneStr)) {
            showToast("手机号格式错误");
        } else if (BaseUtil.isEmpty(code)) {
            showToast("请输入验证码");
        } else {
            mPresenter.updateUserTelephone(newTelephoneStr, msgType, code);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String newTelephoneStr = mBinding.etTelephone.getText().toString();

        if (BaseUtil.isEmpty(newTelephoneStr)) {
            showToast("请输入手机号");
        } else if (!VerifyPhoneUtils.validChinaNumber(newTelephoneStr)) {
            showToast("手机号格式错误");
        } else {
            // msgType is forwarded with the number, so each step requests its own kind of code.
            mPresenter.getTelephoneChangeMsgCode(newTelephoneStr, msgType);
        }
    }

    /**
     * 获取验证码成功
     **/
    @Override
    public void getTelephoneCodeSucceed() {
        showToast("验证码发送成功！");
        if (myTimeCount != null) {
            // Cancelling before starting restarts the countdown from 60 seconds if an earlier one
            // is still running.
            myTimeCount.cancel();
            myTimeCount.start();
        }
    }

    @Override
    public void updateUserTelephoneSucceed() {

        // msgType may be null here; null is treated as the new-number step.
        if ("old".equals(msgType)) {
            // The second step gets the same telephone and msgType "new"; finish() takes this first
            // step off the back stack.
            Bundle bundle = new Bundle();
            bundle.putString("telephone", telephone);
            bundle.putString("msgType", "new");
            IntentDispose.startActivity(Activity_PhoneBind.this, Activity_PhoneBind.class, bundle);
            overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
            finish();
        } else {

            showToast("换绑成功");
            // 去登陆
            ConfigBeanRes config = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
            sharePreferenceUtil.clearData();
            sharePreferenceUtil.saveObject(config, "config");
            // NEW_TASK together with CLEAR_TASK removes the existing activities, so back cannot
            // return to the logged-in screens.
            Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            //  设置参数，以此来区分是正常退出登录还是401退出登录
            intent.putExtra("type", "401");
            startActivity(intent);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myTimeCount != null) {
            // The countdown is cancelled so no more ticks update the view after the screen is
            // gone.
            myTimeCount.cancel();
        }
    }
}
