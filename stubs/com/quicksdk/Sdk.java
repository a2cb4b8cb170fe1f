/*
 * Stand-in for the Quick channel SDK's Sdk: init and exit answer through the registered
 * notifiers, the activity events are only logged.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        QuickSDK.log("init productCode:" + productCode + " productKey:" + productKey);
        // The product code and key are only logged and are not checked in this stub; init success
        // is reported at once, on the caller's thread.
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        QuickSDK.log("exit");
        // Exit success is reported at once, with no exit screen of the channel shown.
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        QuickSDK.log("onCreate");
    }

    public void onStart(Activity activity) {
        QuickSDK.log("onStart");
    }

    public void onResume(Activity activity) {
        QuickSDK.log("onResume");
    }

    public void onPause(Activity activity) {
        QuickSDK.log("onPause");
    }

    public void onStop(Activity activity) {
        QuickSDK.log("onStop");
    }

    public void onRestart(Activity activity) {
        QuickSDK.log("onRestart");
    }

    public void onDestroy(Activity activity) {
        QuickSDK.log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        QuickSDK.log("onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        QuickSDK.log("onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
    }
}
