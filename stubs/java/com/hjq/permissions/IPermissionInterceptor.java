// Stand-in for XXPermissions' IPermissionInterceptor (not served here): wraps a request; the
// default just runs it.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        XXPermissions.dispatch(activity, allPermissions, callback);
    }
}
