/*
 * Writes error and debug logs, under the shared tag or a given one, only while the DEBUG switch is
 * on.
 */
package com.ralneno.crabsale.Utils;

import android.util.Log;

/**
 * 日志工具：android.util.Log 的薄封装，DEBUG 为 false 时不输出
 */
public class LogUtil {

    /**
     * Public and mutable, so any code can silence all logging at runtime.
     */
    public static boolean DEBUG = true;
    private static final String TAG = "crabsale";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf prints a null message as "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
