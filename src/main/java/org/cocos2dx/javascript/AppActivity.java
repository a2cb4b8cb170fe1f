/*
 * Cocos2d-x game activity that lets the base class handle each lifecycle and system event first,
 * then hands the same event to U8Util. AppTest expects these events to reach the channel in order.
 * onCreate is the exception: it forwards nothing and only runs Helper.init with this activity.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.utils.Helper;
import com.utils.U8Util;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity that the splash starts; it hands each activity event to the U8 SDK.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        U8Util.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        U8Util.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        U8Util.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        U8Util.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        U8Util.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        U8Util.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        U8Util.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        U8Util.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // ChannelTest calls this directly with requestCode 1 and expects init to go ahead after
        // any answer, denied or granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        U8Util.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the activity may already be finishing when U8Util
        // hears of it.
        super.onBackPressed();
        U8Util.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        U8Util.onConfigurationChanged(newConfig);
    }
}
