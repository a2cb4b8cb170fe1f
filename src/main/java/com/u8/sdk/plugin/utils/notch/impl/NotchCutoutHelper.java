/*
 * Writes a caller-chosen display cutout mode straight into window layout parameters, changing the
 * passed object.
 */
package com.u8.sdk.plugin.utils.notch.impl;

import android.view.WindowManager;

public abstract class NotchCutoutHelper {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams lp, int cutoutMode) {
        lp.layoutInDisplayCutoutMode = cutoutMode;
    }

}
