/*
 * Base class for the Robolectric tests in this package. Before each test it clears static fields
 * of U8Util, QuickSDK, U8SDK, ThinkUtil and the analytics client by reflection. It then launches
 * the app through its launcher intent, gives the splash two seconds of main-looper time, and
 * builds the activity the splash started as game. Subclasses call the static script-facing APIs
 * and read the effects back from ShadowLog through scripts() and channel(). exits reports a
 * System.exit as true by installing a SecurityManager only for that run.
 */
package com.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.QuickSDK;
import com.u8.sdk.QuickSplashActivity;
import com.u8.sdk.U8SDK;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * Starts the app as Android does (the application from the manifest, the splash, then the game
 * activity it starts) and plays the game script's part. The program's static state outlives a
 * test in the sandbox, so it is reset here first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * initChannel answers with grant results {0, 0}, and 0 is PackageManager.PERMISSION_GRANTED,
     * so both permissions count as granted.
     */
    static final String[] PHONE_AND_STORAGE = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    protected Activity splash;
    protected ActivityController<AppActivity> gameController;
    protected AppActivity game;

    /**
     * The reset comes before the launch so that the application and activities built below start
     * from the same static state in every test.
     */
    @Before
    public void startApp() throws Exception {
        set(null, U8Util.class, "bInited", false);
        set(null, U8Util.class, "bInitOk", false);
        set(null, QuickSDK.class, "instance", null);
        set(U8SDK.getInstance(), U8SDK.class, "activityCallback", new ActivityCallbackAdapter());
        set(null, ThinkUtil.class, "mThinkInstance", null);
        ((java.util.Map<?, ?>) get(null, ThinkingAnalyticsSDK.class, "instances")).clear();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.u8.sdk");
        // The splash class is fixed here, so only the launch intent's extras and flags come from
        // the manifest.
        splash = Robolectric.buildActivity(QuickSplashActivity.class, launch).setup().get();
        // Delayed tasks due within two seconds run here, and the next line expects the splash to
        // have started its follow-up activity by then; otherwise next is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The controller is kept so tests can drive later lifecycle steps; setup() has already
        // created, started and resumed the activity.
        gameController = Robolectric.buildActivity(AppActivity.class, next).setup();
        game = gameController.get();
    }

    /**
     * A null target sets a static field. getDeclaredField finds only fields declared on type
     * itself and throws NoSuchFieldException when the name is absent.
     */
    static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    static Object get(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Runs only the main-looper tasks due now, not delayed ones.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the game script, in order. */
    static List<String> scripts() {
        return messages("Cocos2dxJavascriptJavaBridge");
    }

    /** What reached the channel SDK, in order. */
    static List<String> channel() {
        return messages("QuickSDK-Stub");
    }

    /**
     * Returns the message text of every entry with that tag at any level, in log order.
     * Robolectric clears ShadowLog between tests.
     */
    static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Keeps the input order and gives an empty list when nothing matches.
     */
    static List<String> starting(List<String> lines, String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : lines) {
            if (line.startsWith(prefix)) {
                found.add(line);
            }
        }
        return found;
    }

    /** The script's init, with the permission prompt of a first launch answered. */
    void initChannel() {
        U8Util.setInitOkCb("onInit");
        U8Util.init();
        idle();
        // Request code 1. The idle afterwards runs whatever the result handler posted to the main
        // looper.
        game.onRequestPermissionsResult(1, PHONE_AND_STORAGE, new int[]{0, 0});
        idle();
    }

    /** Runs code that ends the process; the exit is refused and reported instead. */
    static boolean exits(Runnable code) {
        // checkPermission is empty, so everything except exit stays allowed, including the reset
        // to null in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            code.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // Restores the default state of no manager so that later tests run without it.
            System.setSecurityManager(null);
        }
    }
}
