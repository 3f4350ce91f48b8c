/*
 * Forwards debug lines to Android's Log under a tag the caller passes, usually TAG.
 */
package com.android.mobi.inner.app;

import android.util.Log;

/**
 * The inner SDK's logger.
 */
public class InnerSDKLog {

    public static String TAG = "InnerSdk";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
