/*
 * Each test sets the device state, fires the alarm the app scheduled for one push action through
 * the shadow AlarmManager, runs the services that the broadcast started, and checks whether the
 * matching notification id appears. setUp reloads the push config, sets every rule's last check to
 * 1 so that no interval blocks a check, switches on the three user push toggles and clears all
 * notifications. Rules that scan storage or ask the config server finish in background work, so
 * those tests poll with shownWithin. Other tests cover the per-rule interval and daily limit,
 * rescheduling on a newer config, and the fast time check that runs several checkers.
 */
package app.guide;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.smart.shield.R;
import com.smart.shield.mgr.ScanFixture;
import com.smart.shield.mgr.ScanManager;
import com.smart.shield.mgr.ScanManagerTest;
import com.smart.shield.service.PhoneMonitorTest;
import com.supo.applock.AppLockerActivityTest;
import configserver.ConfigServer;
import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.service.PushServiceRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;

import static mobi.norlevio.browserlibrary.push.service.PushServiceRunner.notifications;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push alarms: each fires its broadcast to PushReceiver, which has PushService run the rule's
 * checker; the push shows when the device state meets the rule, and not otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAlarmTest {

    /**
     * One day in milliseconds, used to set back the last scan and last push times.
     */
    static final long DAY = 24 * 3600 * 1000L;
    Application app;
    /**
     * The live push config from AppConfigManager. Tests change its fields directly to move
     * thresholds, limits and intervals.
     */
    PushConfigBean config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfigManager.onPushConfigChanged(app);
        config = AppConfigManager.getInstance(app).getPushConfigBean();
        // rule[0] is the rule name, and its "check_" key holds the time of that rule's last check.
        for (String[] rule : PushScheduler.RULE_ALARMS) {
            PrefUtil.putLong(app, "check_" + rule[0], 1L); // the last check long ago
        }
        // Turns on the user switches for the low-power, memory and junk pushes, so that only the
        // tested condition decides whether a push shows.
        ScanManager.getInstance().setLowPowerPushOn(true);
        ScanManager.getInstance().setMemoryPushOn(true);
        ScanManager.getInstance().setJunkPushOn(true);
        // Clears pushes left by earlier tests, so a null lookup means this alarm showed nothing.
        notifications().cancelAll();
    }

    /** Fires the alarm the app scheduled for action and runs what it starts. */
    void fireAlarm(String action) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm found = null;
        // Keeps the last scheduled alarm whose saved intent has this action. If there is no such
        // alarm, the assert below fails with the action's name.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                found = alarm;
            }
        }
        assertNotNull("no alarm for " + action, found);
        alarms.fireAlarm(found);
        // Firing only sends the broadcast. The receiver starts the push service, and it runs here.
        PushServiceRunner.runStartedServices();
    }

    void memoryUsed(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Total memory is 4000 MiB. A percent of 91 leaves 9 percent, that is 360 MiB, available.
        info.totalMem = 4000L << 20;
        info.availMem = info.totalMem * (100 - percent) / 100;
        ShadowActivityManager shadow = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        shadow.setMemoryInfo(info);
    }

    void lastScan(long ago) {
        // Stores the last scan time as now minus ago, so 0 means a scan just happened.
        PrefStore.getInstance().putLong("LAST_SCAN_TIME", System.currentTimeMillis() - ago);
    }

    /** Sets the device state so that the rule's condition is met or not; returns the alarm. */
    String[] state(String rule, boolean met) {
        // Each case returns the alarm action and the notification id as a string. The met and
        // unmet values are: battery 12 against 85, memory 91 against 40 percent used, last scan 2
        // or 8 days back against now, and a CPU threshold of 0 against 200 in the config.
        switch (rule) {
            case "battery":
                PhoneMonitorTest.setBattery(met ? 12 : 85);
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
        // The unmet state is fired first, so a push found after the second fire can only come from
        // the met state.
        for (String rule : new String[]{"battery", "memory", "scan", "long scan", "cpu"}) {
            String[] alarm = state(rule, false);
            fireAlarm(alarm[0]);
            assertNull(rule + " shown though not met", shadowOf(notifications()).getNotification(Integer.parseInt(alarm[1])));
            state(rule, true);
            fireAlarm(alarm[0]);
            assertNotNull(rule + " not shown", shadowOf(notifications()).getNotification(Integer.parseInt(alarm[1])));
        }
    }

    /** Lets the background work and the main looper run until the notification id shows. */
    boolean shownWithin(int id, long ms) throws InterruptedException {
        // Sleeps 20 ms between rounds and idles the main looper each round. Returns false once ms
        // milliseconds pass without the id.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(notifications()).getNotification(id) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void junkAlarmScansStorageAndShowsPushOnlyForLargeJunk() throws Exception {
        // Lowers the junk threshold in the config to 1. With no junk file created yet, the alarm
        // must still show nothing.
        config.globRule.junkSize = 1;
        fireAlarm("com.smart.shield.ACTION_JUNK_FOND_ALARM");
        assertFalse(shownWithin(104, 1500));

        // Creates a file of 3 << 20 bytes (3 MiB) under a cache folder and resets the rule's last
        // check to 1, as setUp did, before the second fire. The push text then starts with 3.
        ScanFixture.file("Download/cache/junk.bin", 3 << 20);
        PrefUtil.putLong(app, "check_PUSH_JUNK_FOND", 1L);
        fireAlarm("com.smart.shield.ACTION_JUNK_FOND_ALARM");
        assertTrue(shownWithin(104, 5000));
        assertTrue(shadowOf(notifications()).getNotification(104).extras.getString(Notification.EXTRA_TEXT).startsWith("3"));
    }

    @Test
    public void virusUpdateAlarmAsksServerAndShowsPushOnlyForNewerDatabase() throws Exception {
        // Serves AVL.json from a temp folder through a local ConfigServer and points the library's
        // static config URL at it. Version 0 shows no push, while version 3 shows push 114.
        File avl = new File(Files.createTempDirectory("docs").toFile(), "AVL.json");
        Files.write(avl.toPath(), "{\"version\": 0}".getBytes(StandardCharsets.UTF_8));
        ConfigServer server = new ConfigServer(avl.getParentFile(), 0).start();
        String url = LibConstants.ServerUrls.configServerUrl;
        LibConstants.ServerUrls.configServerUrl = server.getUrl();
        try {
            fireAlarm("com.smart.shield.ACTION_PUSH_VIRUS_UPDATE_ALARM");
            assertFalse(shownWithin(114, 1500));
            Files.write(avl.toPath(), "{\"version\": 3}".getBytes(StandardCharsets.UTF_8));
            fireAlarm("com.smart.shield.ACTION_PUSH_VIRUS_UPDATE_ALARM");
            assertTrue(shownWithin(114, 5000));
        } finally {
            // Restores the static URL and stops the server even when an assert fails, so later
            // tests see the normal URL.
            LibConstants.ServerUrls.configServerUrl = url;
            server.stop();
        }
    }

    @Test
    public void userOrSystemSwitchOffShowsNoPush() {
        // Battery 12 meets the low-power rule, so only a switch can block the push: first the user
        // toggle, then notifications turned off in the system.
        PhoneMonitorTest.setBattery(12);
        ScanManager.getInstance().setLowPowerPushOn(false);
        fireAlarm("com.smart.shield.ACTION_LOW_POWER_ALARM");
        assertNull(shadowOf(notifications()).getNotification(105));

        ScanManager.getInstance().setLowPowerPushOn(true);
        shadowOf(notifications()).setNotificationsEnabled(false);
        fireAlarm("com.smart.shield.ACTION_LOW_POWER_ALARM");
        assertNull(shadowOf(notifications()).getNotification(105));
    }

    @Test
    public void ruleLimitsIntervalAndDailyCount() {
        PhoneMonitorTest.setBattery(12);
        // A last check of 0 counts as never checked, so this fire only starts the interval and
        // shows nothing.
        PrefUtil.putLong(app, "check_PUSH_LOW_POWER", 0L);
        fireAlarm("com.smart.shield.ACTION_LOW_POWER_ALARM");
        assertNull("the first check only starts the interval", shadowOf(notifications()).getNotification(105));

        // With a daily limit of 1, the first met check shows the push. After the push is cancelled
        // and the check is set back again, the second fire is refused by the daily count.
        config.getRuleItemByName("PUSH_LOW_POWER").dailyTimes = 1;
        PrefUtil.putLong(app, "check_PUSH_LOW_POWER", 1L);
        fireAlarm("com.smart.shield.ACTION_LOW_POWER_ALARM");
        assertNotNull(shadowOf(notifications()).getNotification(105));
        notifications().cancelAll();
        PrefUtil.putLong(app, "check_PUSH_LOW_POWER", 1L);
        fireAlarm("com.smart.shield.ACTION_LOW_POWER_ALARM");
        assertNull("one a day", shadowOf(notifications()).getNotification(105));
    }

    /**
     * Returns the repeat interval of the first alarm with this action, or -1 when none is
     * scheduled.
     */
    long alarmInterval(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm.getIntervalMs();
            }
        }
        return -1;
    }

    @Test
    public void newerPushConfigReschedulesAlarms() {
        // The alarm interval is the rule's check interval, in seconds, multiplied by 1000.
        assertEquals(config.getRuleItemByName("PUSH_CPU_COOL").getCheckInteval() * 1000, alarmInterval("com.smart.shield.ACTION_CPU_COOL_ALARM"));
        config.getRuleItemByName("PUSH_CPU_COOL").open = false;
        config.getRuleItemByName("PUSH_JUNK_FOND").checkInteval = 7200;
        // The new version must be above the stored one, read with -1 as default, for the change
        // broadcast to reschedule the alarms.
        config.version = PrefUtil.getLong(app, "PUHS_VERSION_KRY", -1) + 1;
        app.sendBroadcast(new Intent("com.smart.shield.APP_CONFIG_CHANGE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the CPU rule removes its alarm, the junk rule now repeats every 7200 seconds,
        // and the fast time check keeps its half-hour repeat.
        assertEquals(-1, alarmInterval("com.smart.shield.ACTION_CPU_COOL_ALARM"));
        assertEquals(7200 * 1000L, alarmInterval("com.smart.shield.ACTION_JUNK_FOND_ALARM"));
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarmInterval("com.smart.shield.ACTION_FAST_TIME_CHECK"));
    }

    @Test
    public void timeCheckRunsItsGroupOfCheckers() {
        // Meets the battery, memory and CPU conditions at once. The single fast-check alarm must
        // show all three pushes.
        PhoneMonitorTest.setBattery(12);
        memoryUsed(91);
        config.globRule.cpuTemp = 0;
        fireAlarm("com.smart.shield.ACTION_FAST_TIME_CHECK");
        for (int id : new int[]{105, 106, 111}) {
            assertNotNull("push " + id, shadowOf(notifications()).getNotification(id));
        }
    }

    @Test
    public void appLockGuideSuggestsAnUnlockedAppTwoDaysAfterTheLastPush() {
        // Installs an app labelled Bank that is not locked. One day after the last push the guide
        // stays hidden, and three days after it the guide names the app.
        AppLockerActivityTest.install("com.example.bank", "Bank");
        PrefUtil.putLong(app, "push_last_dispatch_time", System.currentTimeMillis() - DAY);
        fireAlarm("com.smart.shield.ACTION_APP_LOCKER_SNOOPER_ALARM");
        assertNull(shadowOf(notifications()).getNotification(113));

        PrefUtil.putLong(app, "push_last_dispatch_time", System.currentTimeMillis() - 3 * DAY);
        fireAlarm("com.smart.shield.ACTION_APP_LOCKER_SNOOPER_ALARM");
        assertEquals("Bank " + app.getString(R.string.push_locker_app_guid_tips),
                shadowOf(notifications()).getNotification(113).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void privateCleanAlarmShowsPushOnceTheScanFoundTraces() throws Exception {
        // Before any scan has found traces the alarm shows nothing. After a scan started through
        // ScanManager has run, the same alarm must show push 108.
        ScanFixture.setUp(app);
        fireAlarm("com.smart.shield.ACTION_PRIVATE_CLEAN_ALARM");
        assertNull(shadowOf(notifications()).getNotification(108));

        ScanManagerTest.Recorder scan = new ScanManagerTest.Recorder();
        ScanManager.getInstance().startScan(scan);
        ScanManagerTest.runUntil(scan, 6, 500);
        fireAlarm("com.smart.shield.ACTION_PRIVATE_CLEAN_ALARM");
        assertNotNull(shadowOf(notifications()).getNotification(108));
    }
}
