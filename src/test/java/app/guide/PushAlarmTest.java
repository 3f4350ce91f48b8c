package app.guide;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.smart.shield.mgr.ScanManager;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.service.PushServiceRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;

import android.app.ActivityManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push alarms: each fires its broadcast to PushReceiver, which has PushService run the rule's
 * checker; the push shows when the device state meets the rule, and not otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAlarmTest {

    static final long DAY = 24 * 3600 * 1000L;
    Application app;
    PushConfigBean config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfigManager.onPushConfigChanged(app);
        config = AppConfigManager.getInstance(app).getPushConfigBean();
        for (String[] rule : PushScheduler.RULE_ALARMS) {
            PrefUtil.putLong(app, "check_" + rule[0], 1L); // the last check long ago
        }
        ScanManager.getInstance().setLowPowerPushOn(true);
        ScanManager.getInstance().setMemoryPushOn(true);
        ScanManager.getInstance().setJunkPushOn(true);
        notifications().cancelAll();
    }

    NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Fires the alarm the app scheduled for action and runs what it starts. */
    void fireAlarm(String action) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                found = alarm;
            }
        }
        assertNotNull("no alarm for " + action, found);
        alarms.fireAlarm(found);
        PushServiceRunner.runStartedServices();
    }

    void battery(int percent) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
    }

    void memoryUsed(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000L << 20;
        info.availMem = info.totalMem * (100 - percent) / 100;
        ShadowActivityManager shadow = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        shadow.setMemoryInfo(info);
    }

    void lastScan(long ago) {
        PrefStore.getInstance().putLong("LAST_SCAN_TIME", System.currentTimeMillis() - ago);
    }

    /** Sets the device state so that the rule's condition is met or not; returns the alarm. */
    String[] state(String rule, boolean met) {
        switch (rule) {
            case "battery":
                battery(met ? 12 : 85);
                return new String[]{"com.smart.shield.ACTION_LOW_POWER_ALARM", "105"};
            case "memory":
                memoryUsed(met ? 91 : 40);
                return new String[]{"com.smart.shield.ACTION_MEMORY_CLEAN_ALARM", "106"};
            case "scan":
                lastScan(met ? 2 * DAY : 0);
                return new String[]{"com.smart.shield.ACTION_PROMT_SCAN_ALARM", "107"};
            case "long scan":
                lastScan(met ? 8 * DAY : 0);
                return new String[]{"com.smart.shield.ACTION_PROMT_LONG_SCAN_ALARM", "110"};
            case "cpu":
                config.globRule.cpuTemp = met ? 0 : 200;
                return new String[]{"com.smart.shield.ACTION_CPU_COOL_ALARM", "111"};
            default:
                throw new IllegalArgumentException(rule);
        }
    }

    @Test
    public void alarmShowsPushOnlyWhenRuleConditionMet() {
        for (String rule : new String[]{"battery", "memory", "scan", "long scan", "cpu"}) {
            String[] alarm = state(rule, false);
            fireAlarm(alarm[0]);
            assertNull(rule + " shown though not met", shadowOf(notifications()).getNotification(Integer.parseInt(alarm[1])));
            state(rule, true);
            fireAlarm(alarm[0]);
            assertNotNull(rule + " not shown", shadowOf(notifications()).getNotification(Integer.parseInt(alarm[1])));
        }
    }
}
