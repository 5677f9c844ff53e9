// Stand-in for the update-app fork's PermissionInterceptor (an XXPermissions interceptor; not in any
// served library): when a requested permission is missing it shows the caller's reason as a toast,
// then runs the request.
package com.vector.update_app.intercept.permission;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionInterceptor implements IPermissionInterceptor {
    private final String description;

    public PermissionInterceptor(String description) {
        this.description = description;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        if (description != null && !XXPermissions.isGranted(activity, allPermissions.toArray(new String[0]))) {
            Toast.makeText(activity, description, Toast.LENGTH_LONG).show();
        }
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }
}
