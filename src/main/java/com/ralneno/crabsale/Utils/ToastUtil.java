/*
 * Shows short messages through one shared Toast, so a new message replaces the text of the one on
 * screen instead of queuing.
 */
package com.ralneno.crabsale.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个 Toast，新的提示替换正在显示的提示
 */
public class ToastUtil {

    private static Toast toast;

    public static void contantShow(Context context, String msg) {
        if (toast == null) {
            // Built on the application context, so the static field does not keep an activity
            // alive.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
