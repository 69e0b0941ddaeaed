/*
 * Stores and reads user values in one private SharedPreferences file. put picks the setter from
 * the value's runtime type, and get picks the getter from the default's type, so both sides must
 * use the same type for a key.
 */
package com.ralneno.crabsale.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户信息的存取（SharedPreferences），值按存入时的类型取回
 */
public class SPUserInfoUtil {

    private static final String FILE_NAME = "userInfo";

    /**
     * Each call opens the same named file, so all methods share one store.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Boolean, Integer, Long and Float keep their own types. Anything else, Double included,
        // is stored as its toString text.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes in as a null string, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but the new value is visible to the next read at
        // once.
        editor.apply();
    }

    /**
     * 取回 key 对应的值，类型由默认值决定
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // The default decides the getter, e.g. get(ctx, key, "") reads a string. Reading a key
        // stored under another type makes SharedPreferences throw a ClassCastException.
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, null included, is cast to String, so a null default reads a string
        // that may be null.
        return sp.getString(key, (String) defaultValue);
    }

    public static void clear(Context context) {
        // Removes every key in the file, which is how logout wipes the login state.
        sp(context).edit().clear().apply();
    }
}
