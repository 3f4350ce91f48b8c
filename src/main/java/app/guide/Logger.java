/*
 * Static wrappers over android.util.Log. All methods but debug(tag, msg) log under the fixed tag,
 * and error logs the throwable's string together with its stack trace.
 */
package app.guide;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class Logger {
    private static final String TAG = "Shield";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
