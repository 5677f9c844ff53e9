package com.brilalio.zdkworklib.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Short toasts on the application context, callable from any screen or helper without a context.
 * The application must call init once (in Application.onCreate) before the first show.
 */
public class ToastUtils {

    private static final String TAG = "ToastUtils";

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    private static Toast sToast;

    /** Keeps the application context that every later toast is shown on. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Shows text as a short toast, replacing the one still on screen. Calls from a background
     * thread are moved to the main thread. Before init nothing is shown and a warning is logged.
     */
    public static void show(final String text) {
        if (sContext == null) {
            Log.w(TAG, "ToastUtils.init was not called; dropped toast: " + text);
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
