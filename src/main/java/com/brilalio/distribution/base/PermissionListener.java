/*
 * Receives the outcome of a runtime permission request: either all permissions were granted, or
 * the listener gets the refused names.
 */
package com.brilalio.distribution.base;

import java.util.List;

public interface PermissionListener {

    //permissionList包含未通过申请的权限
    void onDenied(List<String> deniedPermissionList);

    void onGranted();

}
