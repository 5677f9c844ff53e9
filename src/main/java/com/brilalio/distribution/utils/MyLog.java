/*
 * Logs at error level through android.util.Log, passing the text "null" when the message is null.
 */
package com.brilalio.distribution.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class MyLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
