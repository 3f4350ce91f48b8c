/*
 * Opens each settings screen with a plain intent, flips its switches, and checks both the stored
 * setting and what a freshly opened screen reads back. The push switches live on the ScanManager
 * singleton and the lock-screen flag in ChargerSdk, both of which outlast a single screen. The
 * about screen's terms and privacy links are followed into TermsAndPrivacyActivity, and its update
 * row is tried before and after app_config.json names a later release. None of these tests call
 * ScanFixture, so no packages or browser rows are involved.
 */
package com.smart.shield.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.charger.ChargerSdk;
import com.smart.shield.R;
import com.smart.shield.mgr.ScanManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import app.guide.AppConfigManager;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * Builds the screen through setup, which creates, starts and resumes it, with no extras. It is
     * package-visible for other screen tests.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * The container alternates gap and row, so row n is child 2n+1: row 0 is child 1 and row 4 is
     * child 9.
     */
    private static SwitchCompat toggle(Activity screen, int row) {
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.container);
        // Each row stands below its gap.
        return (SwitchCompat) rows.getChildAt(2 * row + 1).findViewById(R.id.cb_action);
    }

    @Test
    public void notificationSwitchesWriteThePushSwitches() {
        NotificationSettingActivity screen = open(NotificationSettingActivity.class);
        // Five rows and five gaps make ten children, and every switch starts on.
        assertEquals(10, ((LinearLayout) screen.findViewById(R.id.container)).getChildCount());
        for (int row = 0; row < 5; row++) {
            assertTrue(toggle(screen, row).isChecked());
        }
        // Trace: switching off rows 0, 2 and 4 turns off risk, junk and low-power pushes, while
        // rows 1 and 3, private clean and memory, stay on.
        toggle(screen, 0).performClick();
        toggle(screen, 2).performClick();
        toggle(screen, 4).performClick();
        ScanManager scan = ScanManager.getInstance();
        assertFalse(scan.isRiskPushOn());
        assertTrue(scan.isPrivateCleanPushOn());
        assertFalse(scan.isJunkPushOn());
        assertTrue(scan.isMemoryPushOn());
        assertFalse(scan.isLowPowerPushOn());

        // A new screen must read the stored state back: row 0 off and row 1 on.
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
        // The flag is forced off first, so the switch starts unchecked whatever an earlier test
        // left behind.
        ChargerSdk.setLockerEnabled(false);
        BatteryInfoSettingActvity screen = open(BatteryInfoSettingActvity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.navigation_battery_info),
                ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        assertFalse(toggle(screen, 0).isChecked());
        toggle(screen, 0).performClick();
        assertTrue(ChargerSdk.isLockerEnabled());
        // A second screen reads the now-on flag, so its click turns the flag back off.
        toggle(open(BatteryInfoSettingActvity.class), 0).performClick();
        assertFalse(ChargerSdk.isLockerEnabled());
    }

    /**
     * Clicks the link, builds the page from the intent it starts, checks the URL its WebView
     * loaded, and returns the toolbar title.
     */
    private static String titleOfPageOpenedBy(AboutSettingActivity about, int link, String url) {
        about.findViewById(link).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        TermsAndPrivacyActivity page = Robolectric.buildActivity(TermsAndPrivacyActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.terms_webview)).getLastLoadedUrl());
        return ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void aboutOpensBothPagesAndTheStorePageOnlyWithANewerRelease() throws Exception {
        AboutSettingActivity about = open(AboutSettingActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.content_detail)).getText().toString());
        // With no newer release known, the tips icon stays hidden.
        assertEquals(View.GONE, about.findViewById(R.id.iv_tips).getVisibility());
        assertEquals("Terms of Service", titleOfPageOpenedBy(about, R.id.tv_terms, "file:///android_asset/terms.html"));
        assertEquals("Privacy Policy", titleOfPageOpenedBy(about, R.id.tv_policy, "file:///android_asset/privacy.html"));

        // The update row shows the toast and starts no store page while the installed release is
        // the latest.
        about.findViewById(R.id.layout_item).performClick();
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());

        // A fetched config naming a later release.
        try (FileWriter config = new FileWriter(new File(about.getFilesDir(), "app_config.json"))) {
            config.write("{\"version\": 2, \"latest_version_code\": 2}");
        }
        // The config is reloaded from the file just written, which names 2 as the latest version
        // code.
        AppConfigManager.onPushConfigChanged(about);
        // The tips icon is read when the screen is built, so a new screen is opened to see it.
        about = open(AboutSettingActivity.class);
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_tips).getVisibility());
        about.findViewById(R.id.layout_item).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.smart.shield", store.getDataString());
    }
}
