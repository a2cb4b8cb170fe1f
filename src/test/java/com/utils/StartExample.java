/*
 * Runs the launch once as a traced demo rather than a check, with no asserts and no static reset.
 * The launcher and game classes are taken from the manifest intent and the splash's started intent
 * instead of being named. After the handover it runs init, answers exactly the permissions that
 * were requested, logs in, and lets the log stream show what each step did.
 */
package com.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The README's start command: the app from its manifest, the splash handing over to the game
 * activity, then the game script's part once (init, the permission answer, login), with the
 * Android log on stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", started: " + next.getComponent().getClassName());
        Class<? extends Activity> gameClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity game = Robolectric.buildActivity(gameClass, next).setup().get();

        U8Util.setInitOkCb("onInitOk");
        U8Util.init();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads what init actually requested, so the answer matches those names. The grant array
        // still has two entries, both granted.
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        System.out.println("permissions asked: " + String.join(", ", asked));
        // There is no idle between the permission answer and login; the final idle runs the work
        // posted by both.
        game.onRequestPermissionsResult(1, asked, new int[]{0, 0});
        U8Util.login("onLogin", "onLogout");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
