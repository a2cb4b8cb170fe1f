/*
 * Small working replacement for the ThinkingData analytics client, which the registry here does
 * not serve. It builds each event as the JSON the client uploads; the collection server is not
 * rebuilt, so each accepted event is written to the Android log as one JSON line instead.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private static boolean trackLog;

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_CRASH
    }

    private final Context context;
    private final String appId;
    private final String serverUrl;
    private final JSONObject superProperties = new JSONObject();
    private String accountId;
    private boolean enabled = true;
    private boolean optedOut;

    private ThinkingAnalyticsSDK(Context context, String appId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    /** One instance per app id. */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK instance = instances.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(context, appId, serverUrl);
            instances.put(appId, instance);
        }
        return instance;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    /** Install (once per install) and start are tracked at once; end and crash are only noted. */
    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
        debug("auto track " + eventTypes);
        if (eventTypes.contains(AutoTrackEventType.APP_INSTALL)) {
            SharedPreferences prefs = context.getSharedPreferences("ta_" + appId, Context.MODE_PRIVATE);
            if (!prefs.getBoolean("installed", false)) {
                prefs.edit().putBoolean("installed", true).apply();
                track("ta_app_install", null, new Date(), TimeZone.getDefault());
            }
        }
        if (eventTypes.contains(AutoTrackEventType.APP_START)) {
            track("ta_app_start", null, new Date(), TimeZone.getDefault());
        }
    }

    public void enableTracking(boolean enable) {
        enabled = enable;
    }

    public void optInTracking() {
        optedOut = false;
    }

    public void optOutTracking() {
        optedOut = true;
    }

    /** Records a user_del for the current user before opting out. */
    public void optOutTrackingAndDeleteUser() {
        user_delete();
        optOutTracking();
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void setSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public void unsetSuperProperty(String key) {
        superProperties.remove(key);
    }

    public void clearSuperProperties() {
        Iterator<String> keys = superProperties.keys();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
    }

    /** The super properties, overlaid by the call's own. */
    public void track(String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        JSONObject merged = new JSONObject();
        copy(superProperties, merged);
        copy(properties, merged);
        send("track", eventName, merged, time, timeZone);
    }

    public void user_set(JSONObject properties) {
        sendUser("user_set", properties);
    }

    public void user_setOnce(JSONObject properties) {
        sendUser("user_setOnce", properties);
    }

    public void user_add(JSONObject properties) {
        sendUser("user_add", properties);
    }

    public void user_append(JSONObject properties) {
        sendUser("user_append", properties);
    }

    public void user_unset(String key) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, 0);
        } catch (JSONException e) {
            Log.e(TAG, "user_unset: " + e.getMessage());
        }
        sendUser("user_unset", properties);
    }

    public void user_delete() {
        sendUser("user_del", new JSONObject());
    }

    private void sendUser(String type, JSONObject properties) {
        send(type, null, properties, new Date(), TimeZone.getDefault());
    }

    /**
     * The real client queues events, batches them and uploads them to serverUrl. Here nothing is
     * stored, retried or sent; serverUrl appears only in the debug text.
     */
    private void send(String type, String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        if (!enabled || optedOut) {
            debug("dropped " + type + (enabled ? ": opted out" : ": tracking disabled"));
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(timeZone);
        try {
            JSONObject event = new JSONObject();
            event.put("#type", type);
            if (eventName != null) {
                event.put("#event_name", eventName);
            }
            event.put("#time", format.format(time));
            if (accountId != null) {
                event.put("#account_id", accountId);
            }
            event.put("properties", properties == null ? new JSONObject() : properties);
            Log.i(TAG, event.toString());
            debug("event for " + serverUrl + " (app " + appId + ")");
        } catch (JSONException e) {
            Log.e(TAG, "event not built: " + e.getMessage());
        }
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "properties not copied: " + e.getMessage());
        }
    }

    private static void debug(String message) {
        if (trackLog) {
            Log.d(TAG, message);
        }
    }
}
