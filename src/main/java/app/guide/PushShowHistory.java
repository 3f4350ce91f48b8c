/*
 * Counts shows per push type in a private SharedPreferences file, using four keys per type: the
 * type name plus _count, _day, _today and _last. record is the only writer. The getters read the
 * same keys through the rule's name, so the push type passed to record must equal that name for
 * the two to match.
 */
package app.guide;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * How often and when each push type was shown: the total, today's count and the last time, kept
 * per push type (the rule's name).
 */
public class PushShowHistory {

    private static final String PREF_NAME = "push_show_history";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        // A day stamp in the device's local time. Locale.US keeps the digits plain, so stamps
        // compare equal even after the user changes locale.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static void record(Context ctx, String pushType) {
        if (pushType == null) {
            return;
        }
        SharedPreferences sp = prefs(ctx);
        String day = today();
        // The stored daily count applies only when its day stamp is today. On the first show of a
        // new day it restarts from 0, and the write below makes it 1.
        int todayCount = day.equals(sp.getString(pushType + "_day", "")) ? sp.getInt(pushType + "_today", 0) : 0;
        sp.edit().putLong(pushType + "_count", sp.getLong(pushType + "_count", 0) + 1)
                .putString(pushType + "_day", day)
                .putInt(pushType + "_today", todayCount + 1)
                .putLong(pushType + "_last", System.currentTimeMillis())
                .apply();
    }

    public static long getShowCount(Context ctx, PushConfigBean.PushRuleItem item) {
        return prefs(ctx).getLong(item.getName() + "_count", 0);
    }

    public static int getTodayCount(Context ctx, PushConfigBean.PushRuleItem item) {
        SharedPreferences sp = prefs(ctx);
        // A count left over from an earlier day reads as 0, but it is not cleared.
        if (!today().equals(sp.getString(item.getName() + "_day", ""))) {
            return 0;
        }
        return sp.getInt(item.getName() + "_today", 0);
    }

    public static long getLastShowTime(Context ctx, PushConfigBean.PushRuleItem item) {
        return prefs(ctx).getLong(item.getName() + "_last", 0);
    }
}
