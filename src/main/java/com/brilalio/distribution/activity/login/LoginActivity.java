/*
 * Login screen: validates the entered phone and password, calls the login API and, on success,
 * stores the session and opens MainActivity. initWidget wires the views. In debug builds it shows
 * the environment-switch entry and hides registration, and the reverse otherwise. onResume calls
 * getConfig each time the screen comes to the foreground, and getConfig caches the system config
 * under the "config" preference key. login checks the agreement flag and input lengths, then
 * subscribes to the Retrofit login call. A non-success reply is checked against a locally stored
 * list of registered phone numbers to choose which message to show.
 */
package com.brilalio.distribution.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.activity.FindPasswordActivity;
import com.brilalio.distribution.activity.MainActivity;
import com.brilalio.distribution.activity.WebViewActivity;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBeanRes;
import com.brilalio.distribution.bean.LoginVO;
import com.brilalio.distribution.bean.request.LoginRequestBean;
import com.brilalio.distribution.bean.request.LoginResponseBean;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.databinding.LoginActivityBinding;
import com.brilalio.distribution.okhttp.OkHttpUtils;
import com.brilalio.distribution.okhttp.callback.JsonCallback;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.IntentDispose;
import com.brilalio.distribution.utils.NotificationUtils;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.zdkworklib.utils.CollectionUtils;
import com.brilalio.zdkworklib.utils.MyStatusBarUtil;
import com.google.gson.Gson;
import com.brilalio.distribution.helper.ApkVersionUpdateHepler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<BasePresenter, LoginActivityBinding> {

    private final int REGISTEREQUESTCODE = 1;

    /**
     * Sent as deviceTokens in the login request. It starts empty, and this class does not assign
     * it.
     */
    private String deviceToken = "";//注册设备
    /**
     * True while the password is masked. The iv_2 case in onClick flips it together with the eye
     * icon and the transformation method.
     */
    private boolean isShow = true;
    /**
     * Mirrors the agreement checkbox through the listener in addListener. login returns early
     * while it is false.
     */
    private boolean isAgree = false;

    @Override
    public void initWidget() {

        mBinding.etLoginTelephone.setInputType(InputType.TYPE_CLASS_PHONE);
        // The root view's clicks reach the R.id.login case of onClick, which hides the soft
        // keyboard.
        findViewById(R.id.login).setOnClickListener(this);

        NotificationUtils.isNotificationEnabled(mContext);
        MyStatusBarUtil.setTranslucentStatus(this);
        MyStatusBarUtil.changStatusIconCollor(this, false);//设置状态栏黑色字体
        mBinding.btLogin.setOnClickListener(this);

        mBinding.tvSwitchEnvironment.setVisibility(GlobalConfig.ISDEBUG ? View.VISIBLE : View.GONE);
        mBinding.tvRegister1.setVisibility(GlobalConfig.ISDEBUG ? View.GONE : View.VISIBLE);

        addListener();


        // Gives the layout's data binding this activity as its click handler, so bound clicks are
        // routed to onClick.
        mBinding.setMyClick(this);
    }


    private void addListener() {

        //同意协议区域的处理
        mBinding.rlCheck.setOnClickListener(view -> {
            mBinding.cbAgree.setChecked(true);
        });
        mBinding.cbAgree.setOnCheckedChangeListener((compoundButton, b) -> isAgree = b);

        mBinding.tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://service.delivery-app.example/app-webview/other/app-service-policy.html");
                startActivity(intent);
            }
        });

        mBinding.tvPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://service.delivery-app.example/app-webview/app-privacy/delivery/");
                startActivity(intent);
            }
        });

        mBinding.tvSwitchEnvironment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentDispose.startActivity(LoginActivity.this, Activity_SwitchEnvironment.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Config is fetched again on every resume, not only on the first launch.
        getConfig();
    }

    private void getConfig() {
        // GET request carrying the app version as a header and the current shop id as a parameter.
        OkHttpUtils
                .get()
                .url(MyApplication.getUrls().getSystemConfigList)
                .addHeader("appVersion", ApkVersionUpdateHepler.getVersionName(MyApplication.getContext()))
                .addParams("shopId",sharePreferenceUtil.getCurrentShopIdForConfigRequest())
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {

                        // A null body is ignored, so any previously cached config stays in place.
                        if (response == null) {
                            return;
                        }
                        String code = response.optString("code");

                        // optString turns a numeric JSON code into text, so a code of 100 in the
                        // JSON still gives "100" and passes this check.
                        if ("100".equals(code)) {
                            Gson gson = new Gson();

                            // The whole response is parsed again with Gson. A missing content
                            // field means nothing is saved and the old "config" value remains.
                            ConfigBeanRes configBeanRes = gson.fromJson(response.toString(), ConfigBeanRes.class);
                            if (configBeanRes == null ||
                                    configBeanRes.getContent() == null) {
                                return;
                            }
                            sharePreferenceUtil.saveObject(configBeanRes, "config");
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });


    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
         switch (v.getId()) {
             case R.id.login:
                 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                 imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                 break;

             case R.id.tv_find_paw:
                 startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
                 break;

             case R.id.tv_register1:
                 IntentDispose.startActivity(LoginActivity.this, Activity_Register.class);
                 break;

             case R.id.bt_login:
                 login();
                 break;

             case R.id.iv_2:
                 // When masked (isShow true), HideReturnsTransformationMethod reveals the text and
                 // the icon switches to the open eye. Otherwise PasswordTransformationMethod masks
                 // it again.
                 if (isShow) {
                     isShow = false;
                     mBinding.iv2.setImageResource(R.mipmap.open_eye);
                     mBinding.etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                 } else {
                     isShow = true;
                     mBinding.iv2.setImageResource(R.mipmap.close_eye);
                     mBinding.etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                 }
                 break;
         }
    }

    /**
     * 登录
     */
    public void login() {

        // 是否勾选协议
        if (!isAgree) {
            CustomToast.show(mContext, "请同意隐私政策", 2000);
            return;
        }

        //验证用户信息
        String telephone = mBinding.etLoginTelephone.getText().toString().trim();
        if (TextUtils.isEmpty(telephone)) {
            CustomToast.show(mContext, "手机号不能为空", 2000);
            return;
        }
        // Only the length of the trimmed text is checked, and it must be exactly 11. A
        // 10-character entry is rejected, and the characters themselves are not inspected.
        if (telephone.length() != 11) {
            CustomToast.show(mContext, "手机号格式不正确", 2000);
            return;
        }
        String password = mBinding.etLoginPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            CustomToast.show(mContext, "密码不能为空", 2000);
            return;
        }
        // Trimmed length must be at least 6. For example, "abc12" has 5 characters and is
        // rejected.
        if (password.length() < 6) {
            CustomToast.show(mContext, "密码不能小于6位", 2000);
            return;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("telephone", telephone);
            jo.put("loginPass", password);
            jo.put("deviceTokens", deviceToken);
            jo.put("deviceType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request bean carries the same four fields: telephone, password, device type
        // "android" and device token.
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setTelephone(telephone);
        loginRequestBean.setLoginPass(password);
        loginRequestBean.setDeviceType("android");
        loginRequestBean.setDeviceTokens(deviceToken);
        //登录
        RetrofitUtil.getInstance()
                .getServer()
                .login(loginRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginResponseBean>() {
                    @Override
                    protected void onSuccess(ResponseEntity<LoginResponseBean> response) throws Exception {

                        if (response != null && response.getCode() == 100) {
                            CustomToast.show(mContext, "登录成功", 2000);
                            // Token, user id and shop id are saved before MainActivity starts. The
                            // ids are stored as strings, either through String.valueOf or by
                            // concatenating with an empty string.
                            sharePreferenceUtil.setIsFirst(true);
                            sharePreferenceUtil.setToken(response.getContent().getToken());
                            sharePreferenceUtil.setUserId(String.valueOf(response.getContent().getDeliveryman().getId()));
                            sharePreferenceUtil.setCurrentShopId(response.getContent().getDeliveryman().getShopId() + "");
                            Intent in = new Intent(mContext, MainActivity.class);
                            // REORDER_TO_FRONT brings an existing MainActivity in the task to the
                            // front instead of stacking a new one. finish then removes the login
                            // screen.
                            in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(in);
                            finish();
                        } else {

                            //判断是否是新上架的用户
                            boolean isNewuser = verifyIsNewUsers();
                            if (isNewuser) {
                                showWindowToast("您的账户还在审核中，请耐心等待");
                            } else {
                                showToast(response.getMessage());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A transport or parsing failure shows the throwable's message as a toast.
                        showToast(e.getMessage());
                    }
                });
    }


    /**
     * 验证是否是新用户
     */
    private boolean verifyIsNewUsers() {

        boolean isNewUsers = false;
        // Reads the list stored under "REGISTERED_ACTIVITY_NEW_USER". An empty or missing list
        // means false.
        List<LoginVO> list = SharePreferenceUtil.getInstense().getList(MyApplication.getContext(), "REGISTERED_ACTIVITY_NEW_USER");
        if (CollectionUtils.isNotEmpty(list)) {
            // Compares the field text as typed, without the trim that login applies, using exact
            // string equality against each stored telephone.
            String phone = mBinding.etLoginTelephone.getText().toString();
            List<String> old = list.stream().map(LoginVO::getTelephone).collect(Collectors.toList());
            if (old.contains(phone)) {
                isNewUsers = true;
            }
        }

        return isNewUsers;
    }


    /**
     * 显示一个对话框，提示没有权限
     */
    protected void showNoPermissionDialog() {

        // The positive button opens settings through requestPermission. The negative button stores
        // setIsPopupNotification(false).
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("提示");
        builder.setMessage("您未开启消息通知，您将无法接收到系统给您推送的消息，您可以点击“去设置”，开启“通知”相关权限。");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                requestPermission();
            }
        });
        builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sharePreferenceUtil.setIsPopupNotification(false);
            }
        });
        builder.show();
    }

    /**
     * 申请权限
     */
    protected void requestPermission() {
        // Opens the general system Settings screen rather than an app-specific notification page.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen. Requests are made directly through OkHttpUtils
        // and RetrofitUtil.
        return null;
    }

    @Override
    public void initData() {

    }
}
