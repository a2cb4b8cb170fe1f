/*
 * Stand-in for the Quick channel SDK's Extend: this channel supports no extra function.
 */
package com.quicksdk;

import android.app.Activity;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 0;
    }

    public boolean isFunctionSupported(int functionType) {
        QuickSDK.log("isFunctionSupported " + functionType);
        return false;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        QuickSDK.log("callFunctionWithParamsCallBack " + functionType);
        callBack.onFailed("function " + functionType + " not supported");
    }
}
