/*
 * Forwards analytics calls from script to one ThinkingAnalyticsSDK instance held in a static
 * field. init creates that instance on the UI thread and then reports back through
 * Helper.doCallback. Every other method returns silently while the instance is still null, so
 * calls made before that callback are dropped rather than queued. Methods that take JSON text
 * parse it first; on a parse error they log it and pass nothing on.
 */
package com.utils;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ThinkUtil {

    /**
     * Shared by all methods and written on the UI thread each time init runs.
     */
    private static ThinkingAnalyticsSDK mThinkInstance;
    private static Cocos2dxActivity mContext;

    static void clearSuperProperties() {
        if (mThinkInstance == null) {
            return;
        }
        mThinkInstance.clearSuperProperties();
    }

    /**
     * Turns on automatic install, start, end and crash events in one call.
     */
    static void enableAutoTrack() {
        if (mThinkInstance == null) {
            return;
        }
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventList = new ArrayList<>();
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        mThinkInstance.enableAutoTrack(eventList);
    }

    /**
     * The logging switch is static on the SDK, yet it is still skipped until init has created the
     * instance.
     */
    static void enableTrackLog(Boolean isLog) {
        if (mThinkInstance == null) {
            return;
        }
        ThinkingAnalyticsSDK.enableTrackLog(isLog);
    }

    static void enableTracking(Boolean enable) {
        if (mThinkInstance == null) {
            return;
        }
        mThinkInstance.enableTracking(enable);
    }

    /**
     * mContext is taken from the running Cocos2d-x activity, so that activity must exist first.
     * The callback fires with an empty result only after the instance is set, marking the point
     * from which the other methods take effect.
     */
    static void init(final String appId, final String serverUrl, final String callbackName) {
        mContext = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        mContext.runOnUiThread(new Runnable() {@Override
        public void run() {
            mThinkInstance = ThinkingAnalyticsSDK.sharedInstance(mContext, appId, serverUrl);
            Helper.doCallback(callbackName, "");
        }});
    }

    static void login(String accountId) {
        if (mThinkInstance == null) {
            return;
        }
        mThinkInstance.login(accountId);
    }

    static void optInTracking() {
        if (mThinkInstance == null) {
            return;
        }
        mThinkInstance.optInTracking();
    }

    static void optOutTracking() {
        if (mThinkInstance == null) {
            return;
        }
        mThinkInstance.optOutTracking();
    }

    /**
     * Unlike optOutTracking, this also asks the SDK to delete the user's data.
     */
    static void optOutTrackingAndDeleteUser() {
        if (mThinkInstance == null) {
            return;
        }
        mThinkInstance.optOutTrackingAndDeleteUser();
    }

    static void setSuperProperties(String json) {
        if (mThinkInstance == null) {
            return;
        }
        try {
            JSONObject jsonobj = new JSONObject(json);
            mThinkInstance.setSuperProperties(jsonobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Events are stamped with the current time and the device's default time zone at the moment of
     * the call; invalid JSON drops the event.
     */
    static void track(String eventName, String json) {
        if (mThinkInstance == null) {
            return;
        }
        try {
            JSONObject jsonobj = new JSONObject(json);
            mThinkInstance.track(eventName, jsonobj, new Date(), TimeZone.getDefault());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void unsetSuperProperty(String superKey) {
        if (mThinkInstance == null) {
            return;
        }
        mThinkInstance.unsetSuperProperty(superKey);
    }

    static void userAdd(String json) {
        if (mThinkInstance == null) {
            return;
        }
        try {
            JSONObject jsonobj = new JSONObject(json);
            mThinkInstance.user_add(jsonobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void userAppend(String json) {
        if (mThinkInstance == null) {
            return;
        }
        try {
            JSONObject jsonobj = new JSONObject(json);
            mThinkInstance.user_append(jsonobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void userDelete() {
        if (mThinkInstance == null) {
            return;
        }
        mThinkInstance.user_delete();
    }

    static void userSet(String json) {
        if (mThinkInstance == null) {
            return;
        }
        try {
            JSONObject jsonobj = new JSONObject(json);
            mThinkInstance.user_set(jsonobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the parsed properties to the SDK's set-once call; as with userSet, bad JSON sends
     * nothing.
     */
    static void userSetOnce(String json) {
        if (mThinkInstance == null) {
            return;
        }
        try {
            JSONObject jsonobj = new JSONObject(json);
            mThinkInstance.user_setOnce(jsonobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a single property key, so no JSON parsing happens here.
     */
    static void userUnset(String unsetKey) {
        if (mThinkInstance == null) {
            return;
        }
        mThinkInstance.user_unset(unsetKey);
    }
}
