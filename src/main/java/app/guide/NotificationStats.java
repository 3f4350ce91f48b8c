/*
 * Adds count to a running total kept in PrefUtil's preferences; nothing is stored while
 * AppContextHolder has no application context.
 */
package app.guide;

import android.content.Context;

/**
 * Counts taps on the app's notifications.
 */
public class NotificationStats {

    static final String KEY = "notification_click_count";

    public static void increase(int count) {
        Context ctx = AppContextHolder.appContext;
        if (ctx != null) {
            // The read and the write are two separate steps, and a count of 0 rewrites the same
            // total.
            PrefUtil.putLong(ctx, KEY, PrefUtil.getLong(ctx, KEY) + count);
        }
    }
}
