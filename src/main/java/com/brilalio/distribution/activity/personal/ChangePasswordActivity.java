/*
 * Lets a signed-in user change their password. The button hides the soft keyboard and runs
 * changePassword, which checks the three fields locally. It then sends the old and new passwords
 * as URL-encoded query parameters in a PATCH request that carries the app version and the stored
 * token. A response whose code is "100" opens a ConfirmWindow; confirming it clears stored data
 * and restarts at the login screen in a fresh task. While that window shows, dispatchTouchEvent
 * and onKeyDown read the confirmWindow field to swallow touches and the back key, and onPause and
 * onDestroy decide when the field is dropped.
 */
package com.brilalio.distribution.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.login.LoginActivity;
import com.brilalio.distribution.base.APPLogger;
import com.brilalio.distribution.base.BaseActivity;
import com.brilalio.distribution.okhttp.OkHttpUtils;
import com.brilalio.distribution.okhttp.callback.JsonCallback;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.views.ConfirmWindow;
import com.brilalio.distribution.helper.ApkVersionUpdateHepler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码页面
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_conform_password)
    EditText etConformPassword;
    @BindView(R.id.bt_change_password)
    Button btChangePassword;
    /**
     * Set only when a password change succeeds. While it is non-null and showing, touches and the
     * back key are blocked. It is cleared on confirm, on pause once hidden, and on destroy.
     */
    private ConfirmWindow confirmWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views bound before super.onCreate, so every bound field is already
        // populated when the base class's onCreate runs.
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        llLeft.setOnClickListener(this);
        btChangePassword.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("修改密码");
        tvLeft.setText("个人中心");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.bt_change_password:
                // The keyboard is closed before changePassword, so it goes away whether validation
                // fails or the request is sent.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //从控件所在的窗口中隐藏
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                changePassword();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A window that is still showing is kept, so touch and back-key blocking and the confirm
        // handler's logout and redirect still work after resume.
        if (confirmWindow != null && !confirmWindow.isShowing()) {
            confirmWindow = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        confirmWindow = null;
    }

    //    修改密码接口
    public void changePassword() {
        // The field text is used as typed, with no trimming, so leading or trailing spaces count
        // toward the length and match checks.
        String oldpassword = etOldPassword.getText().toString();
        String newpassword = etNewPassword.getText().toString();
        String conformpassword = etConformPassword.getText().toString();

        // Checks stop at the first failure with a single 2000 ms toast: empty fields in field
        // order, then lengths, then the match. For example, an old password of "12345" with an
        // empty new password reports the empty new password, because emptiness is checked before
        // length.
        if (BaseUtil.isEmpty(oldpassword)) {
            CustomToast.show(mContext, "当前密码不能为空", 2000);
            return;
        }
        if (BaseUtil.isEmpty(newpassword)) {
            CustomToast.show(mContext, "新密码不能为空", 2000);
            return;
        }
        if (BaseUtil.isEmpty(conformpassword)) {
            CustomToast.show(mContext, "确认密码不能为空", 2000);
            return;
        }
        // An old password under 6 characters is rejected locally as incorrect without asking the
        // server.
        if (oldpassword.length() < 6) {
            CustomToast.show(mContext, "当前密码不正确", 2000);
            return;
        }

        if (newpassword.length() < 6) {
            CustomToast.show(mContext, "新密码长度不能小于6", 2000);
            return;
        }
        // String.equals makes this an exact, case-sensitive comparison.
        if (!newpassword.equals(conformpassword)) {
            CustomToast.show(mContext, "确认密码与新密码不一致", 2000);
            return;
        }


        // Both passwords travel in the query string, each passed through encodeParam so characters
        // such as & or = cannot split the parameters; the request body is only an empty JSON
        // object.
        String url = mUrls.changePassword + "?oldPassword=" + encodeParam(oldpassword) + "&newPassword=" + encodeParam(newpassword);
        OkHttpUtils
                .patch()
                .url(url)
                .addHeader("appVersion", ApkVersionUpdateHepler.getVersionName(MyApplication.getContext()))
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .requestBody("{}")
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        super.onResponse(response, id);
                        // Only the string "100" counts as success. optString returns an empty
                        // string when code is absent, so that case falls to the else branch.
                        if (response != null && "100".equals(response.optString("code"))) {

                            // The window is stored in the field so dispatchTouchEvent, onKeyDown
                            // and onPause can see it.
                            confirmWindow = new ConfirmWindow(ChangePasswordActivity.this, ChangePasswordActivity.this, "密码修改成功，请重新登录", "", "确定", false);
                            // With these settings, tapping outside the window does not dismiss it;
                            // the activity separately blocks its own touches and the back key
                            // while the window shows.
                            confirmWindow.setFocusable(false);
                            confirmWindow.setOutsideTouchable(false);
                            confirmWindow.setOnConfirmCleckListener(new ConfirmWindow.ConfirmCleckListener() {
                                @Override
                                public void cleckSure(View view) {
                                    // Because the field is nulled after dismissal, a repeated tap
                                    // finds no showing window and does nothing.
                                    if (confirmWindow != null && confirmWindow.isShowing()) {
                                        // ----------隐藏窗口----------
                                        confirmWindow.dismiss();
                                        confirmWindow = null;
                                        // ----------将账户密码清空----------
                                        sharePreferenceUtil.clearData();
                                        APPLogger.e("kzg", "*******************************logout");
                                        // ----------跳转登陆页面----------
                                        Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("type", "401");
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void cleckCancel(View view) {

                                }
                            });
                            // The window is shown centered over the root layout,
                            // ll_change_password.
                            confirmWindow.showAtLocation(findViewById(R.id.ll_change_password), Gravity.CENTER, 0, 0);
                        } else {
                            // Any other code shows the server's message text as a toast.
                            CustomToast.show(mContext, response.optString("message"), 2000);
                        }
                    }
                });
    }

    // 对查询参数做 URL 编码
    private static String encodeParam(String value) {
        // URLEncoder applies form encoding, so a space becomes + and & becomes %26; for example,
        // "a b&c" encodes to "a+b%26c".
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw value is not
            // expected to run.
            return value;
        }
    }


    // 重写该方法将包裹window的activity事件分发获取触摸事件数据
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果PopupWindow对象存在并且已经显示
        if (confirmWindow != null && confirmWindow.isShowing()) {
            // 不允许触摸事件传递到activity中的控件
            return false;
        }
        // 否则正常分发处理事件
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Back is consumed while the confirm window shows; otherwise back finishes the activity
     * directly. Every other key, and back after finishing, returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         /*
            弹窗显示时屏蔽返回键
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (confirmWindow != null && confirmWindow.isShowing()) {
                return true;
            }
            finish();
        }
        return false;
    }
}
