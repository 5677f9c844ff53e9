/*
 * Requests media-read permissions, plus camera when asked, through XXPermissions, and turns the
 * library's callback into one of three listener calls. Every entry point ends in the four-argument
 * requirePermission, which builds the permission list, picks a description when none is given and
 * passes it to a PermissionInterceptor. Full grant gives onGranted, a partial grant or ordinary
 * denial gives onNotGranted, and a permanent denial shows a toast and gives onDenied.
 */
package com.vector.update_app.utils.permission;

import android.app.Activity;
import android.text.TextUtils;

import com.brilalio.zdkworklib.toast.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.vector.update_app.intercept.permission.PermissionInterceptor;

import java.util.List;

/**
 * *****************************************************************************
 *
 * @Description : 储存权限和相册权限工具类
 *
 * ******************************************************************************
 */
public class StoragePermissionUtils {
    /**
     * 是否具有权限/未拒绝权限回调
     */
    public interface OnPermissionListener {
        void onGranted();

        /**
         * Reached both when only some permissions were granted and when a denial was not
         * permanent.
         */
        void onNotGranted();

        void onDenied();
    }

    /**
     * 储存权限和相册权限
     *
     * @param activity           activity
     * @param listener           listener
     * @param isNeedCameraFeatId isNeedCameraFeatId
     */
    public static void requirePermission(Activity activity, OnPermissionListener listener, boolean isNeedCameraFeatId) {
        // A null description makes the overload below pick the default text from the camera flag.
        requirePermission(activity, listener, isNeedCameraFeatId, null);
    }

    /**
     * 储存权限和相册权限
     *
     * @param activity           activity
     * @param listener           listener
     * @param isNeedCameraFeatId 是否需要请求相机权限
     * @param permissionDesc     显示描述
     */
    public static void requirePermission(Activity activity, OnPermissionListener listener, boolean isNeedCameraFeatId, String permissionDesc) {
        // Returns without calling the listener, so the caller gets no result at all.
        if (activity == null || listener == null) {
            return;
        }
        XXPermissions xxPermissions = XXPermissions.with(activity);
        if (isNeedCameraFeatId) {
            xxPermissions.permission(Permission.CAMERA);
        }
        // With no description and the camera flag true, DESC_CAMERA_ALBUM is used; with the flag
        // false, DESC_ALBUM.
        if (TextUtils.isEmpty(permissionDesc)) {
            if (isNeedCameraFeatId) {
                permissionDesc = DESC_CAMERA_ALBUM;
            } else {
                permissionDesc = DESC_ALBUM;
            }
        }
        // The three media-read permissions are requested on every call, after camera if it was
        // added.
        xxPermissions.permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.READ_MEDIA_VIDEO)
                .permission(Permission.READ_MEDIA_AUDIO)
                .interceptor(new PermissionInterceptor(permissionDesc))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the requested set was granted.
                        if (all) {
                            listener.onGranted();
                        } else {
                            listener.onNotGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Runs the interface's default onDenied first, then maps the result.
                        OnPermissionCallback.super.onDenied(permissions, never);
                        if (never) {
                            ToastUtils.show("权限被拒绝！！！");
                            listener.onDenied();
                        } else {
                            listener.onNotGranted();
                        }
                    }
                });
    }

    /**
     * 请求应用内更新权限
     *
     * @param activity activity
     * @param listener listener
     */
    public static void requirePermissionForAppUpdate(Activity activity, OnPermissionListener listener) {
        // App updates never add camera and always show DESC_APP_UPDATE.
        requirePermission(activity, listener, false, DESC_APP_UPDATE);
    }



    /**
     * 相机&相册&视频
     */
    private static final String DESC_CAMERA_ALBUM = "用于在添加，上传，分享，识别图片等场景中读取和写入相册和文件内容";

    /**
     * 存储空间
     */
    private static final String DESC_ALBUM = "开启访问系统相册权限用于展示，发送，分享，保存等，更好的提供功能体验";

    /**
     * 应用内更新
     */
    private static final String DESC_APP_UPDATE = "用于下载并安装新版本，需要访问存储空间";
}
