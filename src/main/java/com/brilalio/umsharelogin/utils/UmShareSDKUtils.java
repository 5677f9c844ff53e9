package com.brilalio.umsharelogin.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Helpers around the Umeng share SDK for the screens that share.
 */
public class UmShareSDKUtils {

    /**
     * Hands a screen's activity result on to the share SDK, which with the real SDK delivers the
     * outcome of a share that went through another app. The Umeng stand-in here (stubs/java/
     * com/umeng) has no UMShareAPI: its ShareAction opens the system share sheet with
     * startActivity and reports the result at once, so no activity result belongs to it and
     * nothing is done with this one.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
