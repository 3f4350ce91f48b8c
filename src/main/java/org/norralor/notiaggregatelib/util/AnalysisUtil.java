/*
 * Records cleaner events by writing them to the debug log, with an optional once-a-day filter kept
 * in SharedPreferences.
 */
package org.norralor.notiaggregatelib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Usage events of the notification cleaner. No analytics backend is bundled, so events go to the
 * debug log.
 */
public class AnalysisUtil {

    private static final String TAG = "NotiAnalysis";

    private static final String DAILY_PREFS = "noti_analysis_daily";

    public static void sendEvent(String name, String value, Object extra) {
        LogUtil.d(TAG, name + (value != null ? "=" + value : ""));
    }

    /** Sends the event only for the first call of each calendar day. */
    public static void sendEventOncePerDay(Context context, String name, String value, Object extra) {
        SharedPreferences prefs = context.getSharedPreferences(DAILY_PREFS, Context.MODE_PRIVATE);
        // The day key is the yyyyMMdd string in the default time zone; Locale.US keeps its digits
        // Western.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(prefs.getString(name, null))) {
            return;
        }
        // The day is stored before sending, with apply writing asynchronously; a second call on
        // the same day finds it and returns.
        prefs.edit().putString(name, today).apply();
        sendEvent(name, value, extra);
    }
}
