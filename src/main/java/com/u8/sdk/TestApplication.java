/*
 * Application subclass that runs only the QuickSdkApplication startup.
 */
package com.u8.sdk;

import com.quicksdk.QuickSdkApplication;

public class TestApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
