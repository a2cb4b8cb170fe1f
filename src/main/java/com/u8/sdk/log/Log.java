package com.u8.sdk.log;

import android.content.Context;

/**
 * The SDK's log, written straight to android.util.Log.
 */
public class Log {
    /** Nothing to set up: lines go to android.util.Log at once. */
    public static void init(Context context) {
    }

    /** Nothing to release. */
    public static void destory() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
