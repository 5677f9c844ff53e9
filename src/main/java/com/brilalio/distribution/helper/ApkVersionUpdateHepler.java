/*
 * Reads the installed app's version name and starts an update check through UpdateAppManager. The
 * check uses a fixed version-description URL, this module's top image and theme colour, and
 * UpdateAppHttpUtil for the HTTP calls.
 */
package com.brilalio.distribution.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brilalio.distribution.R;
import com.vector.update_app.UpdateAppManager;

/**
 * 版本更新辅助类
 **/
public class ApkVersionUpdateHepler {
    /**
     * 获取当前的版本名称
     */
    public static String getVersionName(Context context) {
        //获取包管理器
        PackageManager pManager = context.getPackageManager();
        //获取包信息
        try {
            // Looks up this app's own package with no extra flags, because only versionName is
            // read.
            PackageInfo packInfo = pManager.getPackageInfo(context.getPackageName(),
                    0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the package lookup throws, so callers get an empty string rather than
        // null.
        return "";
    }

    
    /**
     * Builds a fresh manager on each call and starts the check at once; isShowAppVersionToast is
     * passed through to the library unchanged.
     */
    public static void updateApp(Activity mActivity, boolean isShowAppVersionToast) {
        // The current time is appended to the update URL, so each check requests a different URL.
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(mActivity)
                //更新地址
                .setUpdateUrl("https://package.example/app/distribution_version.json?timestamp=" + System.currentTimeMillis())
                //设置顶部图片
                .setTopPic(R.mipmap.lib_update_app_top_bg)
                //设置主题颜色
                .setThemeColor(mActivity.getResources().getColor(R.color.actionsheet_blue))
                //设置检测是否显示版本名称Toast
                .setShowAppVersionToast(isShowAppVersionToast)
                .handleException(e -> {
                    //可以自行处理异常信息 一般在Activity实现onRequestPermissionsResult 进行下载 或者是调用跳转到设置界面
                    e.printStackTrace();
                })
                //实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil())
                .build()
                .update();

    }

}
