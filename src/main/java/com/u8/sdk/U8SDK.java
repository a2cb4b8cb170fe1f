/*
 * Process-wide singleton that loads string settings from the properties asset, keeps the game
 * activity and starts the channel adapter with those settings. It then relays results to the game
 * listener and activity events to a replaceable callback adapter. Settings load in
 * onAppAttachBaseContext, or in init when that never ran, and init must run before getContext
 * returns an activity. Results reach the game only after setSDKListener. Activity events go to a
 * no-op adapter until a channel installs its own through setActivityCallback.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.u8.sdk.log.Log;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Properties;

/**
 * The aggregation layer's core: holds the settings from assets/developer_config.properties and the
 * game activity, starts the channel adapter, and hands channel results and activity events on.
 */
public class U8SDK {
    private static final String TAG = "U8SDK";
    private static final String CONFIG_FILE = "developer_config.properties";
    private static U8SDK instance;

    private Activity context;
    private SDKParams developInfo;
    private IU8SDKListener listener;
    /**
     * Starts as the no-op base adapter, so the forwarding methods below never meet null unless
     * setActivityCallback(null) is called.
     */
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();
    /**
     * Bound to the main looper when the object is built, so runOnMainThread can post from any
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context context) {
        developInfo = loadParams(context);
    }

    /** Nothing in this program registers for application events. */
    public void onAppCreate(Application application) {
        Log.d(TAG, "onAppCreate");
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Log.d(TAG, "onAppConfigurationChanged: " + newConfig);
    }

    public void onTerminate() {
        Log.d(TAG, "onTerminate");
    }

    /**
     * When the asset is missing or unreadable, this returns an empty SDKParams rather than null,
     * so callers get null strings and 0 numbers instead of an exception. Values are trimmed, so a
     * U8_APPID of 1 followed by spaces is read as 1.
     */
    private static SDKParams loadParams(Context context) {
        SDKParams params = new SDKParams();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            Properties properties = new Properties();
            properties.load(in);
            for (String key : properties.stringPropertyNames()) {
                params.put(key, properties.getProperty(key).trim());
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + CONFIG_FILE + ": " + e.getMessage());
        }
        return params;
    }

    public void init(Activity activity) {
        this.context = activity;
        // Loads here only when onAppAttachBaseContext never ran. An existing SDKParams object is
        // reused as it is, so changes made to it before init reach the adapter.
        if (developInfo == null) {
            developInfo = loadParams(activity);
        }
        QuickSDK.getInstance().initSDK(developInfo);
    }

    public Activity getContext() {
        return context;
    }

    /**
     * A missing key, missing settings or empty text give 0. Text that is not an integer makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    private int getInt(String key) {
        String value = developInfo == null ? null : developInfo.getString(key);
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public int getAppID() {
        return getInt("U8_APPID");
    }

    public String getAppKey() {
        return developInfo == null ? null : developInfo.getString("U8_APPKEY");
    }

    public int getCurrChannel() {
        return getInt("U8_CHANNEL");
    }

    public boolean isYingSDK() {
        // Boolean.parseBoolean is true only for true in any letter case, so a missing key, yes or
        // 1 all give false.
        return developInfo != null && Boolean.parseBoolean(developInfo.getString("U8_YING_SDK"));
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult code:" + code + " msg:" + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    /** This program has no login-verification server: the channel's uid and token are the result. */
    public void onLoginResult(String result) {
        // With no listener set, neither the login result nor the token is delivered.
        if (listener == null) {
            return;
        }
        listener.onLoginResult(result);
        String userID = null;
        String token = null;
        // optString gives an empty string for a missing key, so {"uid":"42"} yields UToken("42",
        // ""), whose isSuc is false. Text that is not JSON leaves both values null.
        try {
            JSONObject json = new JSONObject(result);
            userID = json.optString("uid");
            token = json.optString("token");
        } catch (Exception e) {
            Log.e(TAG, "login result is not JSON: " + result);
        }
        listener.onAuthResult(new UToken(userID, token));
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns. From any other thread it is
        // only queued, so it runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void onCreate() {
        activityCallback.onCreate();
    }

    public void onStart() {
        activityCallback.onStart();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onBackPressed() {
        activityCallback.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        activityCallback.onConfigurationChanged(newConfig);
    }
}
