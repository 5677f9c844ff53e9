/*
 * Shows toasts through one shared Toast field, cancelling the previous toast before each new one.
 * show settles the context, text and length, then displays at once on the main thread or posts to
 * a main-looper handler. showNow is the only place mToast changes, so the field is only touched on
 * the main thread.
 */
package com.brilalio.distribution.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局 Toast：新的提示替换上一条，避免排队；可在任意线程调用
 */
public class CustomToast {
    private static Toast mToast;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(Context context, String text, int duration) {
        // A missing context (no current activity) shows nothing.
        if (context == null) {
            return;
        }
        // The application context keeps the static toast from holding on to an activity.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null text is shown as an empty toast.
        final String msg = text == null ? "" : text;
        // Toast.LENGTH_LONG, or any value of at least 2000 (callers pass milliseconds), shows long.
        final int length = (duration == Toast.LENGTH_LONG || duration >= 2000) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(app, msg, length);
        } else {
            // Calls from background threads are moved to the main looper, where the toast is built
            // and shown.
            mainHandler.post(() -> showNow(app, msg, length));
        }
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // The resource id is resolved with the caller's context before falling into the text
        // overload.
        show(context, context.getString(resId), duration);
    }

    private static void showNow(Context context, String msg, int length) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, msg, length);
        mToast.show();
    }
}
