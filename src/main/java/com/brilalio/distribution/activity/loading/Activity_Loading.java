/*
 * Launch screen that, once the decor view runs its posted task, either asks the user to accept the
 * service terms and privacy policy or waits 800 ms and then routes to the main screen or the login
 * screen. A shared-preference flag decides whether the consent dialog appears. Agreeing clears the
 * flag and initializes the map SDK and third-party services before routing, and refusing closes
 * the whole task. A stored token decides which screen comes next. The main-looper handler and the
 * dialog are released in onDestroy, so no delayed route runs after the screen is gone.
 */
package com.brilalio.distribution.activity.loading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.MainActivity;
import com.brilalio.distribution.activity.login.LoginActivity;
import com.brilalio.distribution.dialog.MyCustomEnsureDialog;
import com.brilalio.distribution.utils.IntentDispose;
import com.brilalio.distribution.utils.SharePreferenceUtil;

public class Activity_Loading extends AppCompatActivity {
    public static final int HANDLER_INTO_MAIN = 1;
    private Context mContext = null;
    private MyCustomEnsureDialog revokeDialog;
    /**
     * Static, so it is process-wide and outlives this activity instance; intoMain clears it once
     * routing happens.
     */
    public static boolean isFirst = true;
    protected SharePreferenceUtil sharePreferenceUtil;
    private int countDown = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher resumes a task that already exists, this instance is only a duplicate
        // on top of it, so it finishes without inflating a layout or starting the flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_loading);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        mContext = this;
        sharePreferenceUtil = new SharePreferenceUtil(mContext);
        // 首帧绘制后再开始启动流程
        getWindow().getDecorView().post(this::startLaunchFlow);
    }

    private void startLaunchFlow() {
        // The posted task can run after the activity has already been finished, so it stops here
        // instead of showing a dialog or scheduling a route on a dead window.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The flag defaults to true, so a fresh install or cleared preferences always shows the
        // dialog, and nothing else proceeds until one of its buttons is tapped.
        if (MyApplication.sp.getBoolean("firstPrivacyPolicyStart", true)) {
            showRevokeDialog();
            return;
        }
        handler.postDelayed(() -> intoMain(this), 800L);
    }

    private void showRevokeDialog() {
        StringBuffer sb = new StringBuffer();

        sb.append("<br>").append("在使用我们的产品和服务前，请您先阅读并了解").append("</br>")
                .append("<a href='https://service.app.example/app-webview/other/app-service-policy.html' >").append("《用户服务协议》").append("</a>").append("和")
                .append("<a href='https://service.app.example/app-webview/app-privacy/delivery/' >").append("《隐私政策》").append("</a>。").append("</br>")
                .append("<p>").append("我们将严格按照上述协议为您提供服务，保护您的信息安全，" +
                                      "点击“同意”即表示您已阅读并同意全部条款，" +
                                      "可以继续使用我们的产品和服务。")
                .append("</p>")
                .append("<p>").append("如果您不同意内容，请您停止使用我们的服务。我们会尽力保护您的个人信息安全。").append("</p>");

        revokeDialog = new MyCustomEnsureDialog(this).builder()
                .setGravity(Gravity.CENTER)
                .setTitle("服务协议和隐私政策提示")
                .setSubTitleTip(sb.toString())
                .setCancelable(false)
                .setCancelButtonVisibility(View.GONE)
                .setNegativeButton("不同意", v -> {
                    revokeDialog.dismiss();
                    // Refusing closes every activity in this task, not only this one.
                    finishAffinity();
                })
                .setPositiveButton("同意", v -> {
                    revokeDialog.dismiss();
                    // 设置成不是第一次启动了
                    MyApplication.sp.putBoolean("firstPrivacyPolicyStart", false);
                    // 同意合规授权书后再初始化地图
                    MyApplication.ensureBaiduMapSdkInitialized();
                    MyApplication.initThirdService();
                    // Routing waits the same 800 ms as the already-agreed path, and the flag is
                    // written first, so later launches skip the dialog.
                    handler.postDelayed(() -> intoMain(this), 800L);
                });
        revokeDialog.show();
    }

    // 处理Handler消息
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 根据判断跳转至首页或者登录页面
     */
    private void intoMain(Activity context) {
        isFirst = false;
        // A non-empty stored token is treated as logged in; a null or empty token sends the user
        // to login.
        if (!TextUtils.isEmpty(sharePreferenceUtil.getToken())) {
            IntentDispose.startActivity(this, MainActivity.class);
            finish();
        } else {
            IntentDispose.startActivity(context, LoginActivity.class);
            context.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing every pending callback stops a queued intoMain from starting an activity
            // after this one is destroyed.
            handler.removeCallbacksAndMessages(null);
        }

        if (revokeDialog != null) {
            revokeDialog.onDestroy();
        }
    }
}
