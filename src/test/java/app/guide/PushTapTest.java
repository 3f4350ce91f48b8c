/*
 * Shows pushes through PushDispatcher, then fires their PendingIntents as the system would on a
 * tap or a swipe, and runs the services started. A tap must start the push's screen, remove the
 * notification and add one to the tap count stored under NotificationStats.KEY, while a swipe must
 * only remove it. Other tests reach pushes through real triggers: the junk alarm from
 * PushAlarmTest, a risk-found call, and package-added broadcasts handled by SystemEventReceiver.
 */
package app.guide;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.activity.CleanActivity;
import com.smart.shield.activity.ScreensTest;
import com.smart.shield.mgr.ScanFixture;
import com.smart.shield.receiver.SystemEventReceiver;
import mobi.norlevio.browserlibrary.push.service.PushServiceRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static mobi.norlevio.browserlibrary.push.service.PushServiceRunner.notifications;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on a push opens its screen, cancels it and counts it; a swipe deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTapTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Dispatches the record and fails at once if no notification with its id was posted, so the
     * later steps can use the returned notification.
     */
    Notification show(PushRecord record) {
        PushDispatcher.getInstance(app).dispatch(record);
        Notification notification = shadowOf(notifications()).getNotification(record.notifyId);
        assertNotNull(notification);
        return notification;
    }

    @Test
    public void tapOpensThePushScreenCancelsAndCountsIt() throws Exception {
        // Each row pairs a push record with the activity class its tap must open.
        Object[][] pushes = {
                {new JunkPushItem("t", "x", "b", null, 104, null), "com.smart.shield.activity.CleanActivity"},
                {new BatteryPushItem("t", "x", "b", null, 105, null), "com.smart.shield.activity.BatteryScanActivity"},
                {new MemoryPushItem("t", "x", "b", null, 106, null), "com.smart.shield.activity.PhoneBoostActivity"},
                {new PromptScanPush("t", "x", "b", null, 107, null), "com.smart.shield.activity.NewMainActivity"},
                {new PrivateCleanPushItem("t", "x", "b", null, 108, null), "com.smart.shield.activity.NewMainActivity"},
                {new PromptLongTimeScanPush("t", "x", "b", null, 110, null), "com.smart.shield.activity.NewMainActivity"},
                {new CpuCoolPush("t", "x", "b", null, 111, null), "com.smart.shield.activity.CpuCoolActivity"},
                {new RiskFoundPush("t", "x", "b", null, "com.example.bad", 112, null), "com.smart.shield.activity.PermissionDetailActivity"},
                {new LockerNoticeItem("t", "x", "b", null, 113, null), "com.supo.applock.activity.AppLockerActivity"},
                {new VirusUpdatePush("t", "x", "b", null, 114, null), "com.smart.shield.activity.NewMainActivity"},
                {new DangerousInstallPush("t", "x", "b", null, "Bad App", 109, null), "com.smart.shield.activity.NewMainActivity"},
        };
        // Reads the tap count before the loop, so the final check only needs the difference: one
        // per push, eleven here.
        long taps = PrefUtil.getLong(app, NotificationStats.KEY);
        for (Object[] push : pushes) {
            PushRecord record = (PushRecord) push[0];
            // contentIntent stands for the tap. The services it starts open the screen and cancel
            // the push.
            show(record).contentIntent.send();
            PushServiceRunner.runStartedServices();
            Intent started = shadowOf(app).getNextStartedActivity();
            // The push type serves as the failure message and names the row that failed.
            assertEquals(record.getPushType(), push[1], started.getComponent().getClassName());
            assertNull(record.getPushType(), shadowOf(notifications()).getNotification(record.notifyId));
        }
        assertEquals(taps + pushes.length, PrefUtil.getLong(app, NotificationStats.KEY));
    }

    @Test
    public void junkCheckPushTapOpensTheCleanScreenWithTheJunkFound() throws Exception {
        // 7 << 19 bytes is 3.5 MiB, which the clean screen must show as 3.5MB.
        File junk = ScanFixture.file("Android/data/" + app.getPackageName() + "/cache/blob", 7 << 19);
        // Reuses the setup and helpers of PushAlarmTest. setUp is called by hand because no test
        // runner calls it for this instance.
        PushAlarmTest alarms = new PushAlarmTest();
        alarms.setUp();
        alarms.config.globRule.junkSize = 1;
        alarms.fireAlarm("com.smart.shield.ACTION_JUNK_FOND_ALARM");
        assertTrue(alarms.shownWithin(104, 5000));
        shadowOf(notifications()).getNotification(104).contentIntent.send();
        PushServiceRunner.runStartedServices();

        // Builds the clean screen from the intent the tap started, so the screen works on the junk
        // that the check found.
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("3.5MB", ((TextView) clean.findViewById(R.id.tv_process_value)).getText().toString());
        // Cleaning must delete the file that the scan found.
        clean.findViewById(R.id.btn_process).performClick();
        ScreensTest.waitForStart(clean);
        assertFalse(junk.exists());
    }

    @Test
    public void swipeDeletesThePush() throws Exception {
        // deleteIntent stands for a swipe: the notification must go and no screen may start.
        show(new JunkPushItem("t", "x", "b", null, 104, null)).deleteIntent.send();
        PushServiceRunner.runStartedServices();
        assertNull(shadowOf(notifications()).getNotification(104));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void riskFoundPushNamesTheAppAndOpensItsDetails() throws Exception {
        // Uses this app's own package, so the text carries the app_name string and the tap passes
        // the package as PKG_KEY.
        PushDispatcher.getInstance(app).notifyRiskFound(app.getPackageName());
        Notification notification = shadowOf(notifications()).getNotification(112);
        assertEquals(app.getString(R.string.push_risk_found_desc, app.getString(R.string.app_name)),
                notification.extras.getString(Notification.EXTRA_TEXT));
        notification.contentIntent.send();
        PushServiceRunner.runStartedServices();
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getStringExtra("PKG_KEY"));
    }

    /** The system's broadcast for a new package, and the background work it starts. */
    void installed(String pkg) {
        // Calls the receiver directly with a package-added intent, then runs the app-change work
        // that the started services handed on.
        new SystemEventReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        PushServiceRunner.runBackgroundWork(PushServiceRunner.runStartedServices(),
                "com.smart.shield.service.action.ACTION_APP_CHANGE");
    }

    @Test
    public void installedVirusGetsTheDangerousInstallPush() throws Exception {
        ScanFixture.setUp(app);
        // A good package must show no push 109. The virus package must show it, with the package
        // name before the description.
        installed(ScanFixture.GOOD_PKG);
        assertNull(shadowOf(notifications()).getNotification(109));
        installed(ScanFixture.VIRUS_PKG);
        Notification notification = shadowOf(notifications()).getNotification(109);
        assertEquals(ScanFixture.VIRUS_PKG + " " + app.getString(R.string.push_danger_install_desc),
                notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
