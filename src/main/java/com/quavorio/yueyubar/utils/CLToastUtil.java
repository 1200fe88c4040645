/*
 * Keeps at most one toast alive: each call cancels the previous toast before it makes a new short
 * one from the application context. show(String) and the resource-id overload both route into
 * showShort(CharSequence).
 */
package com.quavorio.yueyubar.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具：同一时间只显示一个Toast
 */
public class CLToastUtil {
    private static Toast toast;

    public static void show(Context context, String message) {
        showShort(context, message);
    }

    public static void showShort(Context context, CharSequence message) {
        cancel();
        // Using the application context keeps the static field from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showShort(Context context, int resId) {
        showShort(context, context.getText(resId));
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
