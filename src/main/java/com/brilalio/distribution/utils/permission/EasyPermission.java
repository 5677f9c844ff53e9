/*
 * Checks and requests Android runtime permissions. hasPermissions is a static check that every
 * permission is granted. A request is built with with(activity), then rationale, addRequestCode
 * and permissions in any order, and request() sends it, first showing an explanatory dialog when
 * the system says a rationale is due. The setters only store state until request() reads it.
 */
package com.brilalio.distribution.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限：hasPermissions 判断，with(activity)...request() 申请。
 * 结果回到 Activity 的 onRequestPermissionsResult（requestCode 为 addRequestCode 传入的值）。
 */
public class EasyPermission {
    private final Activity activity;
    private String rationale;
    private int requestCode;
    private String[] permissions;

    private EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    /**
     * 全部已授权才返回 true
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // A null context or null array counts as not granted; an empty array skips the loop and
        // returns true.
        if (context == null || perms == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 用户之前拒绝过时，申请前先用这段文字说明原因
     */
    public EasyPermission rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    /**
     * When this is never called, the request code stays at the int default of 0.
     */
    public EasyPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        boolean showRationale = false;
        // One permission that needs a rationale is enough to show the dialog for the whole batch.
        for (String perm : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                showRationale = true;
                break;
            }
        }
        // Without rationale text, or while the activity is finishing, the request goes straight to
        // the system prompt.
        if (showRationale && rationale != null && !activity.isFinishing()) {
            // Choosing cancel closes the dialog without requesting, so no
            // onRequestPermissionsResult arrives for this code.
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage(rationale)
                    .setPositiveButton("确定", (d, w) -> ActivityCompat.requestPermissions(activity, permissions, requestCode))
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
