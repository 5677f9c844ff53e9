package com.brilalio.zdkworklib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling: a transparent status bar drawn over by the layout, the icon colour on it,
 * and its height for placeholder views.
 */
public class MyStatusBarUtil {

    /**
     * Makes the status bar transparent and lets the layout extend beneath it, so the screen's own
     * header colour shows through. Screens then pad their top by getStatusBarHeight.
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Sets the colour of the status bar icons and text: white when lightIcons is true (for dark
     * headers), black when false (for light headers). Other system UI flags are kept.
     */
    public static void changStatusIconCollor(Activity activity, boolean lightIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (lightIcons) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Height of the status bar in pixels, from the system dimension "status_bar_height"; 24dp when
     * the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Gives view the width and height in pixels (for example a placeholder as tall as the status
     * bar), keeping the rest of its layout params.
     */
    public static void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
