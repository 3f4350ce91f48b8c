/*
 * Tests of the phone monitor. A system broadcast reaches a receiver that starts
 * PhoneMonitorService. The service uses memory use and battery level to decide whether to show the
 * floating view kept in MonitorLauncher's static fields or to start an alert activity. setUp
 * clears those static fields because they outlive a test. Memory and battery are faked through the
 * shadow ActivityManager and a sticky battery broadcast before each event is sent.
 */
package com.smart.shield.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.activity.AppAlertActivity;
import com.smart.shield.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.AlertHelper;
import app.guide.MonitorLauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneMonitorTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MonitorLauncher.monitorView = null;
        MonitorLauncher.monitorWindow = null;
    }

    private void setMemoryUsed(long percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000;
        // With totalMem 1000, percent 90 gives availMem 100, so 900 of 1000 is used, which is 90%.
        info.availMem = 1000 - percent * 10;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Sends the sticky battery broadcast: level percent charged. */
    public static void setBattery(int level) {
        // The scale is fixed at 100, so level reads directly as a percentage.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** Sends the system broadcast and runs the PhoneMonitorService intent the receiver starts. */
    private void broadcastAndRunService(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Skips services started for other reasons until it reaches the PhoneMonitorService
        // intent.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!PhoneMonitorService.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(PhoneMonitorService.class, started).create().get().onHandleIntent(started);
        // The main looper is idled again so views and activities the service posts are in place
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unlockWithMemoryHighShowsTheMonitorWindowOncePerInterval() {
        setMemoryUsed(90);
        setBattery(80);
        broadcastAndRunService(Intent.ACTION_USER_PRESENT);
        assertNotNull(MonitorLauncher.monitorView);
        assertTrue(MonitorLauncher.monitorView.isAttachedToWindow());
        assertEquals("Memory is 90% used", ((TextView) MonitorLauncher.monitorView.findViewById(R.id.monitor_text)).getText().toString());

        // Within the config's interval the next unlock shows none and the shown one is hidden.
        broadcastAndRunService(Intent.ACTION_USER_PRESENT);
        assertNull(MonitorLauncher.monitorView);
    }

    @Test
    public void unlockWithLowBatteryShowsBatteryMonitorAndNothingWhenAllIsWell() {
        setMemoryUsed(30);
        setBattery(80);
        // At 30% memory and 80% battery nothing is shown.
        broadcastAndRunService(Intent.ACTION_USER_PRESENT);
        assertNull(MonitorLauncher.monitorView);

        setBattery(15);
        broadcastAndRunService(Intent.ACTION_USER_PRESENT);
        assertEquals("Battery is at 15%", ((TextView) MonitorLauncher.monitorView.findViewById(R.id.monitor_text)).getText().toString());
        // The open button must remove the view and start an activity marked as coming from the
        // low-battery dialog.
        MonitorLauncher.monitorView.findViewById(R.id.monitor_open).performClick();
        assertNull(MonitorLauncher.monitorView);
        assertEquals(Constant.ProcessKey.ProcessTypeFromSource.fromLowBatteryOneDialog,
                shadowOf(app).getNextStartedActivity().getIntExtra(Constant.ProcessKey.ProcessTypeSource, -1));
    }

    @Test
    public void chargerUnpluggedBeforeFullRaisesTheChargeAlertOnly() {
        // Unplugging at full charge raises nothing; at 60% an alert starts with event 4, and its
        // message gives the level.
        setBattery(100);
        broadcastAndRunService(Intent.ACTION_POWER_DISCONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());

        setBattery(60);
        broadcastAndRunService(Intent.ACTION_POWER_DISCONNECTED);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(4, alert.getIntExtra(AlertHelper.EXTRA_EVENT, -1));
        AppAlertActivity activity = Robolectric.buildActivity(AppAlertActivity.class, alert).setup().get();
        assertEquals("The charger was unplugged at 60% battery.",
                ((TextView) activity.findViewById(R.id.alert_message)).getText().toString());
    }
}
