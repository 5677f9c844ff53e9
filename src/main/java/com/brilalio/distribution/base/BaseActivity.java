/*
 * Base for the app's activities: it registers each activity with AppManager on create and removes
 * it on destroy, routes clicks to subclasses, and offers helpers for navigation, toasts, a network
 * error dialog and runtime permissions. onCreate sets up the shared fields first and then calls
 * initWidget followed by initData, so both can rely on mContext, mUrls and sharePreferenceUtil
 * being ready. Permission requests store a static listener and are answered in
 * onRequestPermissionsResult under request code 1.
 */
package com.brilalio.distribution.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.config.Urls;
import com.brilalio.distribution.dialog.NetWorkErrorDialog;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类 Activity 中常用的方法
 */
public abstract class BaseActivity<T> extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    // 错误视图
    private TextView error_title_tv;
    private View error_view;
    protected BitmapFactory.Options options;

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 点击事件的处理
     */
    public abstract void widgetClick(View v);

    /**
     * 加载布局, 控件初始化, 绑定数据
     */
    public abstract void initWidget();

    protected Urls mUrls;
    protected SharePreferenceUtil sharePreferenceUtil;


    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }

    /** 是否允许全屏 */
    private boolean mAllowFullScreen = false;
    /**
     * 是否全屏
     */
    public void setAllowFullScreen(boolean allowFullScreen) {
        this.mAllowFullScreen = allowFullScreen;
    }

    @Override
    public void onClick(View v) {
        // The error view's refresh button reloads by calling initData again; every other click is
        // passed to widgetClick.
        if (R.id.error_refresh == v.getId()) {
            initData();
        } else {
            widgetClick(v);
        }
    }

    /**
     * 使用默认配置，不随系统字体等设置变化
     */
    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so text sizes ignore the system font
        // scale each time any code asks for resources.
        final Resources resources = super.getResources();
        final Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mUrls = MyApplication.getUrls();
        // The no-title feature must be requested before content is set, which happens in
        // initWidget, so this step comes first.
        if (mAllowFullScreen) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Registration is undone in onDestroy; the toast and permission helpers look up
        // AppManager's current activity rather than using this instance.
        AppManager.getAppManager().addActivity(this);
        sharePreferenceUtil = new SharePreferenceUtil(this);
        options = new BitmapFactory.Options();
        initWidget();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }


    private NetWorkErrorDialog errorDialog;

    protected void showError(String title) {
        APPLogger.e("ffc", "showError==" + (errorDialog == null) + "   ");
        // A new dialog is built only if none exists or the previous one is no longer showing, so
        // repeated errors do not stack dialogs.
        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = new NetWorkErrorDialog(this, R.style.Dialog_Fullscreen, R.layout.err_activity, title,
                    this, this);
            errorDialog.show();
        }

    }

    /*
     * 简化的打开一个新的activity 也可选择是否关闭原来的activity
     */
    protected void startIntent(Class<?> toActivity, Bundle extras, boolean isFinshCurrActiviy) {
        Intent intent = new Intent(this, toActivity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (isFinshCurrActiviy) {
            // The new activity is started before this one is finished, and the slide animation is
            // applied after both steps.
            AppManager.getAppManager().finishActivity(this);
        }
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 跳转activity并等待结果
     */
    protected void startIntentForResult(Class<?> ativity, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, ativity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * 显示提示
     */
    protected void showMessage(String msg) {
        // Shows on AppManager's current activity, which need not be this one.
        CustomToast.show(AppManager.getAppManager()
                .currentActivity(), msg, Toast.LENGTH_LONG);

    }

    /**
     * 显示Toast提示(来自res)
     */
    protected void showShortToast(int text) {
        CustomToast.show(AppManager.getAppManager()
                .currentActivity(), text, Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast提示(来自String)
     */
    protected void showShortToast(String text) {
        showMessage(text);
    }

    /**
     * 长时间显示Toast提示(来自res)
     */
    protected void showLongToast(int text) {
        CustomToast.show(AppManager.getAppManager()
                .currentActivity(), text, Toast.LENGTH_LONG);
    }

    /**
     * 长时间显示Toast提示(来自String)
     */
    protected void showLongToast(String text) {
        CustomToast.show(AppManager.getAppManager()
                .currentActivity(), text, Toast.LENGTH_LONG);
    }

    /**
     * Static, so one listener serves all activities; each request replaces it, including an
     * earlier request that is still waiting for its answer.
     */
    private static PermissionListener mListeners;

    /**
     * 申请运行时权限的入口类
     * @param permissons                权限名
     * @param listener                  申请结果
     */

    public static void requstRetimePermission(String[] permissons, PermissionListener listener) {
        // Requests are made on AppManager's current activity, so the answer comes back to that
        // activity's onRequestPermissionsResult, which is handled here only when that activity is
        // a BaseActivity.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            return;
        }
        mListeners = listener;
        List<String> permissionlist = new ArrayList<>();
        //逐个判断是否已经拥有权限
        for (String permisson : permissons) {
            if (ContextCompat.checkSelfPermission(activity, permisson) != PackageManager.PERMISSION_GRANTED) {
                permissionlist.add(permisson);
            }
        }
        // Only missing permissions are requested; if all are already granted, onGranted runs at
        // once, before this method returns.
        if (!permissionlist.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionlist.toArray(new String[permissionlist.size()]), 1);
        } else {
            mListeners.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one used in requstRetimePermission.
        if (requestCode == 1) {
            // An empty result array means the request was interrupted, and then neither callback
            // fires.
            if (grantResults.length > 0) {
                List<String> dininedPermissionList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    //申请的权限名
                    String permission = permissions[i];
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        dininedPermissionList.add(permission);
                    }
                }
                // onDenied receives only the refused names; permissions that were granted are left
                // out.
                if (dininedPermissionList.isEmpty()) {
                    mListeners.onGranted();
                } else {
                    mListeners.onDenied(dininedPermissionList);
                }
            }
        }
    }
}
