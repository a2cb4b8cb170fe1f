/*
 * Lazily created singleton. showFeedBack asks U8Special to call the adapter's
 * showFeedBack(Activity, SDKParams) with empty params, and only logs when the adapter has no such
 * method.
 */
package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.SDKParams;

/**
 * The channel's feedback screen, where it has one.
 */
public class U8FeedBack {
    private static U8FeedBack instance;

    public static U8FeedBack getInstance() {
        if (instance == null) {
            instance = new U8FeedBack();
        }
        return instance;
    }

    public void showFeedBack(Activity activity) {
        U8Special.getInstance().callSpecailFunc(activity, "showFeedBack", new SDKParams());
    }
}
