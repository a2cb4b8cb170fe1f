/*
 * Shows a white splash screen, then opens the Cocos game activity and closes itself.
 */
package com.u8.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class QuickSplashActivity extends QuickSdkSplashActivity {
    @Override
    public int getBackgroundColor() {
        //自定义闪屏背景颜色
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        //闪屏结束后自定义操作
        try {
            // The class is looked up by name at run time; if it is missing, the error is printed
            // and no game starts.
            Intent intent = new Intent(this, Class.forName("org.cocos2dx.javascript.AppActivity"));
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
