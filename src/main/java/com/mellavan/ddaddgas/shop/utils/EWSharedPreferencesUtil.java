/*
 * Wraps one private SharedPreferences file, ew_share_data, opened through the application context
 * on each call. putData picks the editor method from the value's runtime type, and getData picks
 * the getter from the default's type. Reads must therefore use a default of the type that was
 * written; a key stored as another type makes the getter throw ClassCastException.
 */
package com.mellavan.ddaddgas.shop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * App-wide key/value store (one SharedPreferences file). The stored type follows the value's type; getData returns
 * the type of its default.
 */
public class EWSharedPreferencesUtil {

    private static final String FILE_NAME = "ew_share_data";

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // null removes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored via toString, so a Double 1.5 becomes "1.5" and can be read
            // back only with a String default.
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static Object getData(String key, Object defValue) {
        SharedPreferences sp = sp();
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A null or String default reads a string; a default of another type, such as Double,
        // fails the cast with ClassCastException.
        return sp.getString(key, (String) defValue);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
