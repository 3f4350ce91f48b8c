/*
 * Passes debug messages to android.util.Log under the caller's tag.
 */
package org.norralor.notiaggregatelib.util;

import android.util.Log;

/**
 * Debug logging of the notification cleaner.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
