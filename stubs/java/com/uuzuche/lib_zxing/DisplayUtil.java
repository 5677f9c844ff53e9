// Stand-in for android-zxingLibrary's DisplayUtil (not served here): screen metrics the app stores
// at start-up, and the px to dp conversion.
package com.uuzuche.lib_zxing;

import android.content.Context;

public class DisplayUtil {
    public static int screenWidthPx;
    public static int screenhightPx;
    public static float density;
    public static int densityDPI;
    public static float screenWidthDip;
    public static float screenHightDip;

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
