/*
 * Requests the camera permission through XXPermissions, shows a rationale through the interceptor,
 * and maps the result onto three listener callbacks. The Fragment overload forwards to the
 * Activity overload only when the fragment is attached. A full grant calls onGranted. A partial
 * grant, or a denial that is not permanent, calls onNotGranted. A permanent denial shows a toast
 * and calls onDenied.
 */
package com.brilalio.distribution.utils.permission;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.brilalio.zdkworklib.toast.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vector.update_app.intercept.permission.PermissionInterceptor;

import java.util.List;

public final class CameraPermissionUtils {
    private CameraPermissionUtils() {
    }

    public static void requirePermission(Fragment fragment, OnPermissionListener onPermissionListener) {
        // A detached fragment returns at once, so the listener is never called in that case.
        if (fragment == null || fragment.getActivity() == null){
            return;
        }
        requirePermission(fragment.requireActivity(), onPermissionListener);
    }

    public static void requirePermission(Activity activity, OnPermissionListener onPermissionListener) {
            XXPermissions.with(activity)
                    .permission(Manifest.permission.CAMERA)
                    .interceptor(new PermissionInterceptor("用于扫码、拍照等功能，需要相机权限。"))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all){
                                onPermissionListener.onGranted();
                            }else {
                                onPermissionListener.onNotGranted();
                            }
                        }
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Runs the library's default denial handling before the result is
                            // mapped onto the listener.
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

    /**
     * Three outcomes: permanently denied, fully granted, or not granted this time and able to be
     * asked again.
     */
    public interface OnPermissionListener{
        void onDenied();
        void onGranted();
        void onNotGranted();
    }
}
