/*
 * Stores and reads single values in one private SharedPreferences file per app. The typed accessor
 * is chosen from the runtime class of the value being written or of the default being read. All
 * three methods open the file through getPrefsName, so they always address the same file.
 */
package com.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户SharedPreferences工具类
 */
public class SharedPrefsHelper {

    /**
     * Builds the file name from the package name, e.g. "com.x" gives "com.x_prefs".
     */
    private static String getPrefsName(final Context context) {
        return context.getPackageName() + "_prefs";
    }

    public static void putValue(final Context context, final String key, final Object value) {

        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(context), Activity.MODE_PRIVATE).edit();

        // The branch order decides the stored type. Classes without a typed setter, such as
        // Double, fall to the last branch and are stored as their toString text. A null value
        // reaches value.toString() and throws.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else {
            editor.putString(key, value.toString());
        }
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getValue right after this already sees the new value.
        editor.apply();
    }

    /**
     * The class of the default picks the accessor. A key stored as one type but read with a
     * default of another type makes SharedPreferences throw ClassCastException, e.g. a Double
     * saved as text and read with a Float default.
     */
    public static Object getValue(final Context context, final String key, final Object defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefsName(context), Activity.MODE_PRIVATE);

        if (defValue instanceof String) {
            return sharedPreferences.getString(key, (String) defValue);
        }
        if (defValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defValue);
        }
        if (defValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defValue);
        }
        if (defValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defValue);
        }
        if (defValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defValue);
        }
        // Reached for a null default or any unlisted type such as Double. Those reads return null
        // even when the key exists.
        return null;
    }

    public static boolean containsKey(final Context context, final String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefsName(context), Activity.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }
}
