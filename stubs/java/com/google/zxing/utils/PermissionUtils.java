// Stand-in for the zxing module's PermissionUtils (not in ZXing core, not served here): the app
// forwards its permission results here; nothing in the stand-in scanner reads them.
package com.google.zxing.utils;

import android.app.Activity;

public class PermissionUtils {
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
    }
}
