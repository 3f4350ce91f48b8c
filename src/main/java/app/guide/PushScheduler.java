/*
 * Keeps one repeating alarm for each open push rule, plus four fixed-rate time checks, all sent as
 * broadcasts to PushReceiver. reschedule reads the rules from the push config, cancels the alarms
 * of rules that are missing or closed, and sets the rest through setAlarm. Every PendingIntent
 * uses request code 0, so each alarm is told apart only by its action. Calling reschedule again
 * without force leaves alarms already set untouched.
 */
package app.guide;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.receiver.PushReceiver;

/**
 * Sets the repeating alarms whose broadcasts PushReceiver takes: one a push rule, repeating at
 * the rule's check interval (none while the rule is closed or absent), and the four time checks.
 */
public class PushScheduler {

    /** Rule name and the action of its alarm. */
    static final String[][] RULE_ALARMS = {
            {"PUSH_LOW_POWER", "com.smart.shield.ACTION_LOW_POWER_ALARM"},
            {"PUSH_MEMORY_CLEAN", "com.smart.shield.ACTION_MEMORY_CLEAN_ALARM"},
            {"PUSH_JUNK_FOND", "com.smart.shield.ACTION_JUNK_FOND_ALARM"},
            {"PUSH_PRIVATE_CLEAN", "com.smart.shield.ACTION_PRIVATE_CLEAN_ALARM"},
            {"PUSH_PROMT_SCAN", "com.smart.shield.ACTION_PROMT_SCAN_ALARM"},
            {"PUSH_PROMT_LONG_TIME_SCAN", "com.smart.shield.ACTION_PROMT_LONG_SCAN_ALARM"},
            {"PUSH_CPU_COOL", "com.smart.shield.ACTION_CPU_COOL_ALARM"},
            {"PUSH_APP_LOCKER", "com.smart.shield.ACTION_APP_LOCKER_ALARM"},
            {"PUSH_APP_LOCKER_SNOOPER", "com.smart.shield.ACTION_APP_LOCKER_SNOOPER_ALARM"},
            {"PUSH_VIRUS_UPDATE", "com.smart.shield.ACTION_PUSH_VIRUS_UPDATE_ALARM"},
    };

    /**
     * Paired by index with TIME_CHECK_INTERVALS (half an hour, two hours, six hours, a day). Both
     * arrays must keep the same length and order.
     */
    static final String[] TIME_CHECKS = {
            "com.smart.shield.ACTION_FAST_TIME_CHECK",
            "com.smart.shield.ACTION_SLOW_TIME_CHECK",
            "com.smart.shield.ACTION_SLOWER_TIME_CHECK",
            "com.smart.shield.ACTION_SLOWEST_TIME_CHECK",
    };
    static final long[] TIME_CHECK_INTERVALS = {
            AlarmManager.INTERVAL_HALF_HOUR,
            2 * AlarmManager.INTERVAL_HOUR,
            6 * AlarmManager.INTERVAL_HOUR,
            AlarmManager.INTERVAL_DAY,
    };

    /**
     * Floor for every interval, one minute, so a rule with a zero or tiny check interval cannot
     * fire over and over.
     */
    private static final long MIN_INTERVAL = 60 * 1000L;

    /**
     * Sets the alarms that are not set yet, or with force all of them anew, and cancels those of
     * rules that are closed or gone.
     */
    public static void reschedule(Context ctx, boolean force) {
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        PushConfigBean config = AppConfigManager.getInstance(ctx).getPushConfigBean();
        for (String[] rule : RULE_ALARMS) {
            PushConfigBean.PushRuleItem item = config.getRuleItemByName(rule[0]);
            if (item == null || !item.isOpen()) {
                // FLAG_NO_CREATE only looks up an existing PendingIntent. Cancelling both the
                // alarm and the PendingIntent makes the next lookup return null, so the rule's
                // alarm is set fresh if the rule opens again.
                PendingIntent old = PendingIntent.getBroadcast(ctx, 0, alarmIntent(ctx, rule[1]), PendingIntent.FLAG_NO_CREATE);
                if (old != null) {
                    alarmManager.cancel(old);
                    old.cancel();
                }
            } else {
                // The rule's check interval is in seconds. For example, 3600 becomes 3,600,000 ms,
                // while 20 becomes 20,000 ms and is then raised to MIN_INTERVAL.
                setAlarm(ctx, alarmManager, rule[1], item.getCheckInteval() * 1000L, force);
            }
        }
        for (int i = 0; i < TIME_CHECKS.length; i++) {
            setAlarm(ctx, alarmManager, TIME_CHECKS[i], TIME_CHECK_INTERVALS[i], force);
        }
    }

    private static void setAlarm(Context ctx, AlarmManager alarmManager, String action, long interval, boolean force) {
        Intent intent = alarmIntent(ctx, action);
        // An existing PendingIntent is taken to mean the alarm is set, so without force the
        // schedule and its first trigger stay as they are.
        if (!force && PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_NO_CREATE) != null) {
            return;
        }
        interval = Math.max(interval, MIN_INTERVAL);
        PendingIntent operation = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Passing the same PendingIntent makes AlarmManager replace any earlier alarm for it. The
        // first run comes one interval from now, RTC does not wake the device, and inexact
        // repeating lets the system batch the alarm.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, operation);
    }

    private static Intent alarmIntent(Context ctx, String action) {
        return new Intent(ctx, PushReceiver.class).setAction(action);
    }
}
