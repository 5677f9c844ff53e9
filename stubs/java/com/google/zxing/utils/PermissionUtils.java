// Stand-in for the zxing module's PermissionUtils (not in ZXing core, not served here): the app
// forwards its permission results here; it keeps which permissions were last refused.
package com.google.zxing.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

public class PermissionUtils {
    private static final Set<String> refused = new HashSet<>();

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                refused.remove(permissions[i]);
            } else {
                refused.add(permissions[i]);
            }
        }
    }
}
