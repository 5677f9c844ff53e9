/*
 * Requests the CALL_PHONE permission and, once it is granted, opens the dialer with the given
 * number. The caller gets no callback: a grant leads straight to the dialer, a permanent denial
 * shows a toast, and any other result does nothing.
 */
package com.brilalio.distribution.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brilalio.zdkworklib.toast.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.vector.update_app.intercept.permission.PermissionInterceptor;

import java.util.List;

public final class PhonePermissionUtils {
    private PhonePermissionUtils() {
    }

    public static void requirePermission(Activity context, String phone) {
        XXPermissions.with(context)
                .permission(Permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor("开启访问电话权限用于联系客服，更好的提供功能体验"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Nothing happens unless every requested permission was granted.
                        if (all){
                            toCall(context, phone);
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        // A denial that is not permanent ends silently, with no toast and no dial.
                        if (never){
                            ToastUtils.show("权限被拒绝！！！");
                        }
                    }
                });
    }

    private static void toCall(Activity context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to press
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        // The NEW_TASK flag starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
