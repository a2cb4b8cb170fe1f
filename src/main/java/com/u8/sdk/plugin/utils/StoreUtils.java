/*
 * Keeps booleans in the private u8_store SharedPreferences, so they survive restarts. apply writes
 * in the background, but a getBoolean right after it already sees the new value.
 */
package com.u8.sdk.plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept across launches.
 */
public class StoreUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("u8_store", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
