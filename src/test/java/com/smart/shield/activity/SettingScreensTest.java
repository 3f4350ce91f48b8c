package com.smart.shield.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.LinearLayout;

import com.google.android.gms.charger.ChargerSdk;
import com.smart.shield.R;
import com.smart.shield.mgr.ScanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static SwitchCompat toggle(Activity screen, int row) {
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.container);
        return (SwitchCompat) rows.getChildAt(row).findViewById(R.id.cb_action);
    }

    @Test
    public void notificationSwitchesWriteThePushSwitches() {
        NotificationSettingActivity screen = open(NotificationSettingActivity.class);
        assertEquals(5, ((LinearLayout) screen.findViewById(R.id.container)).getChildCount());
        for (int row = 0; row < 5; row++) {
            assertTrue(toggle(screen, row).isChecked());
        }
        toggle(screen, 0).performClick();
        toggle(screen, 2).performClick();
        toggle(screen, 4).performClick();
        ScanManager scan = ScanManager.getInstance();
        assertFalse(scan.isRiskPushOn());
        assertTrue(scan.isPrivateCleanPushOn());
        assertFalse(scan.isJunkPushOn());
        assertTrue(scan.isMemoryPushOn());
        assertFalse(scan.isLowPowerPushOn());

        screen = open(NotificationSettingActivity.class);
        assertFalse(toggle(screen, 0).isChecked());
        assertTrue(toggle(screen, 1).isChecked());
        toggle(screen, 1).performClick();
        toggle(screen, 3).performClick();
        assertFalse(scan.isPrivateCleanPushOn());
        assertFalse(scan.isMemoryPushOn());
    }

    @Test
    public void chargerSwitchWritesTheLockScreenFlag() {
        ChargerSdk.setLockerEnabled(false);
        BatteryInfoSettingActvity screen = open(BatteryInfoSettingActvity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.navigation_battery_info),
                ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        assertFalse(toggle(screen, 0).isChecked());
        toggle(screen, 0).performClick();
        assertTrue(ChargerSdk.isLockerEnabled());
        toggle(open(BatteryInfoSettingActvity.class), 0).performClick();
        assertFalse(ChargerSdk.isLockerEnabled());
    }
}
