/*
 * Checks and requests coarse and fine location together through XXPermissions, and shows a
 * rationale that names the app before the request. isGranted reports whether both permissions are
 * already held. The request maps results onto the listener: a full grant calls onGranted, a
 * partial grant or a denial that is not permanent calls onNotGranted, and a permanent denial shows
 * a toast and then calls onDenied. The Fragment overload forwards only when the fragment is
 * attached.
 */
package com.brilalio.distribution.utils.permission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.brilalio.distribution.R;
import com.brilalio.zdkworklib.toast.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.vector.update_app.intercept.permission.PermissionInterceptor;

import java.util.List;

/**
 *    定位权限获取工具类
 */
public final class LocationPermissionUtils {
    private LocationPermissionUtils() {
    }

    /**
     * 是否有定位权限
     * @param context
     * @return
     */
    public static boolean isGranted(Context context){
        if (context == null){
            return false;
        }
        // True only when both coarse and fine are held. Coarse alone gives false, and a null
        // context gives false.
        return XXPermissions.isGranted(context, Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION);
    }

    public static void requirePermission(Fragment fragment, OnPermissionListener onPermissionListener) {
        if (fragment == null || fragment.getActivity() == null){
            return;
        }
        // A detached fragment returns without calling the listener.
        requirePermission(fragment.requireActivity(), onPermissionListener);
    }

    public static void requirePermission(Activity activity, OnPermissionListener onPermissionListener) {
            XXPermissions.with(activity)
                    .permission(Permission.ACCESS_COARSE_LOCATION)
                    .permission(Permission.ACCESS_FINE_LOCATION)
                    .interceptor(new PermissionInterceptor("「" + activity.getString(R.string.customer_app_name) + "」将在您使用派件送达、" +
                            "扫码送达、路线规划、纠正客户地址、补单距离排序等配送功能时，读取位置信息" +
                            "用于计算与您当前位置的距离并完成送达校验。仅在上述功能使用时申请，不授权不影响登录及其他非定位功能。"))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is false when only part of the set was granted, for example
                            // coarse but not fine; that case goes to onNotGranted, not onGranted.
                            if (all){
                                onPermissionListener.onGranted();
                            }else {
                                onPermissionListener.onNotGranted();
                            }
                        }
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Runs the library's default denial handling before the result reaches
                            // the listener.
                            OnPermissionCallback.super.onDenied(permissions, never);
                            if (never){
                                // 被永久拒绝时提示用户
                                ToastUtils.show("权限被拒绝！！！");
                                onPermissionListener.onDenied();
                            }else {
                                onPermissionListener.onNotGranted();
                            }
                        }
                    });
    }

    public interface OnPermissionListener{
        void onDenied();
        void onGranted();
        void onNotGranted();
    }
}
