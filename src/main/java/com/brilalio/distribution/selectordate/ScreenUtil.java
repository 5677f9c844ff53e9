/*
 * Lazily created, process-wide singleton that reports the screen width in pixels from the display
 * metrics.
 */
package com.brilalio.distribution.selectordate;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static ScreenUtil instance;
    private final Context context;

    private ScreenUtil(Context context) {
        // The application context is kept when one exists, so the static instance does not hold an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil(context);
        }
        return instance;
    }

    /**
     * 屏幕宽度（px）
     */
    public int getScreenWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
