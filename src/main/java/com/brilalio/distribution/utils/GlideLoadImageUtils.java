/*
 * Loads a URL or a file into an ImageView with Glide. canLoad first rejects null arguments and
 * activities that are finishing or destroyed.
 */
package com.brilalio.distribution.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide 加载图片
 */
public class GlideLoadImageUtils {

    public static void loadUrlImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // Glide ties the load to this context's lifecycle, so an activity context stops it with
        // that screen.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadUrlImage(Context context, File file, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(file).into(imageView);
    }

    /**
     * Glide refuses to start a load for a destroyed activity, so such a request is dropped.
     */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Non-activity contexts, such as the application context, always pass.
        return true;
    }
}
