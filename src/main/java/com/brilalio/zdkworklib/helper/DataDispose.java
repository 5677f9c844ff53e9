package com.brilalio.zdkworklib.helper;

import android.content.Context;

/**
 * Unit conversions for laying out views in code.
 */
public class DataDispose {

    /**
     * Converts dp to whole pixels for the screen density of the context, rounded to nearest.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
