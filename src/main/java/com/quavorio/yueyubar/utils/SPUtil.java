/*
 * Keeps string values in one private preferences file: put saves each value's toString with apply,
 * which writes to disk in the background, and get reads it back with the default's toString.
 */
package com.quavorio.yueyubar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具：保存登录用户的信息
 */
public class SPUtil {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        // A null value removes the key.
        getSp(context).edit().putString(key, object == null ? null : object.toString()).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // Returns a String or null, whatever type the default has.
        return getSp(context).getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
