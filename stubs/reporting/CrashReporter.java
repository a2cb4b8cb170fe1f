/*
 * Stand-in for the crash-reporting SDK, of which no package is served here: it logs that reporting
 * started and logs each uncaught crash with the app id before handing it on.
 */
package reporting;

import android.content.Context;
import android.util.Log;

public class CrashReporter {
    private static final String TAG = "CrashReporter";

    public static void init(Context context, final String appId, boolean isDebug) {
        Log.d(TAG, "crash reporting started for app id " + appId + (isDebug ? " (debug)" : ""));
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e(TAG, "crash in app " + appId + " on thread " + thread.getName(), error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
