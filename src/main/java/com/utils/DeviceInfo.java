package com.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Device facts for the game; Helper.init sets it up.
 */
public class DeviceInfo {
    private static Context sContext;

    public static void init(Activity activity) {
        sContext = activity.getApplicationContext();
    }
}
