/*
 * Looks up a public method on the channel adapter by name and invokes it through reflection. A
 * missing method and any failure during the call are only logged, never thrown to the caller.
 */
package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.QuickSDK;
import com.u8.sdk.SDKParams;
import com.u8.sdk.log.Log;

import java.lang.reflect.Method;

/**
 * Channel-specific functions, called by name on the channel adapter.
 */
public class U8Special {
    private static final String TAG = "U8Special";
    private static U8Special instance;

    public static U8Special getInstance() {
        if (instance == null) {
            instance = new U8Special();
        }
        return instance;
    }

    /** Calls the adapter's public method name(Activity, SDKParams) where it has one. */
    public void callSpecailFunc(Activity activity, String name, SDKParams params) {
        Method method;
        try {
            // getMethod sees only public methods, inherited ones included, and needs the exact
            // parameter types Activity and SDKParams.
            method = QuickSDK.getInstance().getClass().getMethod(name, Activity.class, SDKParams.class);
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "the channel does not support " + name);
            return;
        }
        try {
            // An exception thrown inside the target arrives wrapped in InvocationTargetException
            // and is logged below.
            method.invoke(QuickSDK.getInstance(), activity, params);
        } catch (Exception e) {
            Log.e(TAG, name + " failed: " + e);
        }
    }
}
