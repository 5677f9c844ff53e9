/*
 * Registration screen where the user enters a phone number and password, may request an SMS code
 * that starts a 60-second resend countdown, must tick the agreement box, and then submits the
 * credentials to the login endpoint. A response code of "100" stores the returned token and opens
 * the main screen. Any other response is treated as a registration awaiting review: the phone
 * number is added to a locally stored list and a popup explains the review, and closing the popup
 * closes the screen. Views are bound through ButterKnife, and a few listeners are wired by hand in
 * onCreate, initWidget and addListener. The countdown timer is shared by the send button, the
 * send-failure callback and onDestroy.
 */
package com.brilalio.distribution.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.FindPasswordActivity;
import com.brilalio.distribution.activity.MainActivity;
import com.brilalio.distribution.activity.WebViewActivity;
import com.brilalio.distribution.base.BaseActivity;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.LoginVO;
import com.brilalio.distribution.helper.UserHelper;
import com.brilalio.distribution.modle.FindPasswordModle;
import com.brilalio.distribution.okhttp.OkHttpUtils;
import com.brilalio.distribution.okhttp.callback.JsonCallback;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.NotificationUtils;
import com.brilalio.distribution.views.MyToastWindow;
import com.brilalio.zdkworklib.toast.ToastUtils;
import com.brilalio.zdkworklib.utils.CollectionUtils;
import com.brilalio.zdkworklib.utils.MyStatusBarUtil;
import com.brilalio.distribution.helper.ApkVersionUpdateHepler;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Register extends BaseActivity {
    @BindView(R.id.et_login_telephone)
    EditText etLoginTelephone;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.iv_2)
    ImageView ivShowPassword;
    @BindView(R.id.tv_register1)
    TextView tvRegister1;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    private CountDownTimer countDownTimer;
    private FindPasswordModle modle;

    private final int REGISTEREQUESTCODE = 1;
    private String deviceToken = "";
    protected MyToastWindow myToastWindow;

    /**
     * True while the password is masked; widgetClick's eye-icon case flips it.
     */
    private boolean isShow = true;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    /**
     * Mirrors cbAgree through its change listener, and login() refuses to submit while it is
     * false.
     */
    private boolean isAgree = false;

    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_agreement)
    TextView tvPrivacyAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and bindings are set up before super.onCreate, so the bound fields are
        // already filled while the base class's onCreate runs.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        modle = new FindPasswordModle();

        etLoginTelephone.setInputType(InputType.TYPE_CLASS_PHONE);
        // The root layout gets this activity as its click listener, and widgetClick's R.id.login
        // case hides the soft keyboard.
        findViewById(R.id.login).setOnClickListener(this);
        //获取通知权限的方法
        NotificationUtils.isNotificationEnabled(mContext);
        // 设置透明状态栏
        MyStatusBarUtil.setTranslucentStatus(this);
        //设置状态栏文字颜色
        MyStatusBarUtil.changStatusIconCollor(this, false);

        UserHelper.changeTextColor(tvRegister1, "已有账号？", "去登录", getResources().getColor(R.color.app_emphasize_textColor));
        addListener();
    }

    private void addListener() {
        tvVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This checks the untrimmed text, so a phone field holding only spaces passes here
                // even though login() trims.
                if (BaseUtil.isEmpty(etLoginTelephone.getText().toString())) {
                    ToastUtils.show("请输入注册手机号");
                    return;
                }
                // The countdown starts before the request, so the button is disabled at once; if
                // the request fails, the failure callback cancels the countdown and re-enables the
                // button.
                startTiming((long) 60000);
                getForgetPasswordMsgCode();
            }
        });

        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAgree = isChecked;
        });
        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both agreement links open WebViewActivity with the page address in the "url"
                // extra; these are the same two pages the launch screen's consent dialog links to.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://service.app.example/app-webview/other/app-service-policy.html");
                startActivity(intent);
            }
        });
        tvPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://service.app.example/app-webview/app-privacy/delivery/");
                startActivity(intent);
            }
        });
    }

    private void getForgetPasswordMsgCode() {
        LoginVO loginVO = new LoginVO();
        loginVO.setTelephone(etLoginTelephone.getText().toString());
        // Success needs no handling because the running countdown already shows that a code was
        // sent.
        modle.getForgetPasswordMsgCode(loginVO, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity suc) {
            }

            @Override
            public void onFailure(Throwable exception, boolean isNetWorkError) {
                // Cancelling stops later onTick calls from disabling the button again and
                // overwriting the retry text.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                tvVerification.setEnabled(true);
                tvVerification.setText("再次发送验证码");
                ToastUtils.show("验证码发送失败，请稍后重试");
            }
        });
    }

    /**
     * Counts down from time in one-second steps, and onTick shows the whole seconds left; for
     * example, 45,500 ms remaining shows "45s" before the resend text.
     */
    private void startTiming(Long time) {
        // 开始计时
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvVerification.setEnabled(false);
                tvVerification.setText(millisUntilFinished / 1000 + "s后重新发送");
            }

            @Override
            public void onFinish() {
                // 计时结束，重新设置按钮上的文字
                tvVerification.setEnabled(true);
                // Only the finish path sets the blue colour; the failure path re-enables the
                // button without touching the colour.
                tvVerification.setTextColor(getResources().getColor(R.color.blue));
                tvVerification.setText("再次发送验证码");
            }
        }.start();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initWidget() {
        // bt_login is absent from the @OnClick list, so it gets this activity as its click
        // listener here.
        btLogin.setOnClickListener(this);
    }

    /**
     * The four annotated views reach this method through the binding class; the register text and
     * the back area both simply close the screen.
     */
    @OnClick({R.id.tv_find_paw, R.id.iv_2, R.id.tv_register1, R.id.ll_back})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                //隐藏键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_find_paw:
                // 找回密码
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.iv_2:
                // isShow true means the password is masked, so the first tap reveals it and shows
                // the open-eye icon, and the next tap masks it again.
                if (isShow) {
                    isShow = false;
                    ivShowPassword.setImageResource(R.mipmap.open_eye);
                    etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isShow = true;
                    ivShowPassword.setImageResource(R.mipmap.close_eye);
                    etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_register1:
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a two-second toast:
     * agreement, empty phone, phone length, empty password, password length.
     */
    public void login() {
        if (!isAgree) {
            CustomToast.show(mContext, "请同意隐私政策", 2000);
            return;
        }
        String telephone = etLoginTelephone.getText().toString().trim();
        if (TextUtils.isEmpty(telephone)) {
            CustomToast.show(mContext, "手机号不能为空", 2000);
            return;
        }

        // Only the length is checked after trimming, so ten or twelve characters are rejected and
        // any eleven characters pass.
        if (telephone.length() != 11) {
            CustomToast.show(mContext, "手机号格式不正确", 2000);
            return;
        }

        String loginPass = etLoginPassword.getText().toString().trim();
        if (TextUtils.isEmpty(loginPass)) {
            CustomToast.show(mContext, "密码不能为空", 2000);
            return;
        }
        // For example, a five-character password is rejected and a six-character one passes.
        if (loginPass.length() < 6) {
            CustomToast.show(mContext, "密码不能小于6位", 2000);
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("telephone", telephone);
            object.put("loginPass", loginPass);
            object.put("deviceTokens", deviceToken);
            object.put("deviceType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(mUrls.login)
                .addHeader("appVersion", ApkVersionUpdateHepler.getVersionName(MyApplication.getContext()))
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Log.e("mContext", e.getMessage() + "----" + id + "---" + call.toString());
                        CustomToast.show(mContext, "您的网络不稳定，请稍后重试", 2000);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        super.onResponse(response, id);
                        // Only the string code "100" counts as success; optString returns an empty
                        // string when code is absent, so that case falls to the else branch.
                        if (response != null && "100".equals(response.optString("code"))) {
                            CustomToast.show(mContext, "登录成功", 2000);
                            sharePreferenceUtil.setIsFirst(true);
                            // getJSONObject and getString throw JSONException when content or
                            // token is missing, and that exception propagates out of onResponse.
                            sharePreferenceUtil.setToken(response.getJSONObject("content").getString("token"));
                            Intent intent = new Intent(mContext, MainActivity.class);
                            // REORDER_TO_FRONT brings an existing main activity instance forward
                            // instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any reply other than "100", including a null response, is treated as
                            // a registration awaiting review.
                            saveNewUserData();
                        }
                    }
                });
    }

    private void saveNewUserData() {
        // The phone and password are saved as the stored login name and password before the
        // pending list is updated.
        sharePreferenceUtil.setLoginName(etLoginTelephone.getText().toString().trim());
        sharePreferenceUtil.setPasswd(etLoginPassword.getText().toString().trim());

        String telephone = etLoginTelephone.getText().toString().trim();
        // The list is read and written under one key, so repeated registrations add to the same
        // list.
        List<LoginVO> list = sharePreferenceUtil.getList(this, "REGISTERED_ACTIVITY_NEW_USER");
        if (CollectionUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        // The phone numbers are extracted once, so the duplicate check below is a single contains
        // call.
        List<String> phoneList = list.stream().map(LoginVO::getTelephone).collect(Collectors.toList());

        // 该手机号尚未记录时才保存
        if (!CollectionUtils.isNotEmpty(list) || !phoneList.contains(telephone)) {
            LoginVO loginVO = new LoginVO();
            loginVO.setTelephone(telephone);
            list.add(loginVO);

            sharePreferenceUtil.putList(mContext, "REGISTERED_ACTIVITY_NEW_USER", list);
        }
        // The popup is shown whether or not the number was new.
        showWindowToast("注册成功，我们会在48小时内审核您的账号申请，审核通过后才能登录，请耐心等待");
    }

    public void showWindowToast(String operation) {
        // A new popup is built only when none exists or the current one is not showing, so
        // repeated replies do not stack popups; either of its buttons closes this screen.
        if (myToastWindow == null || !myToastWindow.isShowing()) {
            myToastWindow = new MyToastWindow(this, getWindow().getDecorView(), operation, "", "好的");
            myToastWindow.setOnButtonClickListener(new MyToastWindow.OnButtonClickListener() {
                @Override
                public void onCancelClick(View view) {
                    finish();
                }

                @Override
                public void onSureClick(View view) {
                    finish();
                }
            });
        }
    }

    protected void requestPermission() {
        // Opens the root page of the system settings.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after destruction, and nulling the field
        // makes the failure callback's null check skip the cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
