/*
 * Stand-in for the Quick channel SDK's QuickSdkApplication: a plain Application.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
