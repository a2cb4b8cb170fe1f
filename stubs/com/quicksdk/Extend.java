/*
 * Stand-in for the Quick channel SDK's Extend: this channel supports only the real-name check
 * (105), and its local guest has no real-name record, so the age is unknown and play goes on.
 */
package com.quicksdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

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
        return functionType == 105;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        QuickSDK.log("callFunctionWithParamsCallBack " + functionType);
        if (functionType != 105) {
            callBack.onFailed("function " + functionType + " not supported");
            return;
        }
        try {
            String uid = activity.getSharedPreferences("quicksdk_stub", Activity.MODE_PRIVATE).getString("uid", "");
            callBack.onSuccess(new JSONObject().put("uid", uid).put("age", -1).put("realName", false)
                    .put("resumeGame", true).put("other", ""));
        } catch (JSONException e) {
            callBack.onFailed(e.getMessage());
        }
    }
}
