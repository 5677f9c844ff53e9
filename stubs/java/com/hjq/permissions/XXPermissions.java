// Stand-in for XXPermissions (not served here): request() checks each permission with
// ContextCompat.checkSelfPermission, asks the system for the ones not held (the activity's result
// registry hands back the answer), then reports like the library: all held ->
// onGranted(all, true); otherwise onDenied(refused, false), then onGranted(held, false) if any are held.
// Below Android 13 the READ_MEDIA_* permissions are checked as READ_EXTERNAL_STORAGE.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (activity == null || callback == null || permissions.isEmpty()) {
            return;
        }
        IPermissionInterceptor i = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        i.launchPermissionRequest(activity, new ArrayList<>(permissions), callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && permission.startsWith("android.permission.READ_MEDIA_")) {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static void dispatch(Activity activity, List<String> all, OnPermissionCallback callback) {
        // Only a ComponentActivity gets the system dialog in this stub; any other Activity has its
        // missing permissions reported as denied at once, whereas the library can ask from any
        // Activity.
        dispatch(activity, all, callback, activity instanceof ComponentActivity);
    }

    private static void dispatch(Activity activity, List<String> all, OnPermissionCallback callback, boolean ask) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : all) {
            (isGranted(activity, p) ? granted : denied).add(p);
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (ask) {
            List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
            launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register("XXPermissions#" + System.nanoTime(),
                    new ActivityResultContracts.RequestMultiplePermissions(), answer -> {
                        launcher.get(0).unregister();
                        dispatch(activity, all, callback, false);
                    }));
            launcher.get(0).launch(denied.toArray(new String[0]));
            return;
        }
        // never is always false in this stub, even for a permission the user refused for good,
        // while the library passes true when any was permanently denied.
        callback.onDenied(denied, false);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }
}
