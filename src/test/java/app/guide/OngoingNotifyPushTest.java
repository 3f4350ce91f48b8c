/*
 * Drives the ongoing notification with id 256 through its button views. Each helper inflates the
 * notification's RemoteViews into a FrameLayout, then clicks or reads a view, and a click runs the
 * services it started through PushServiceRunner. The tests then read the next started activity,
 * the torch state, the torch icon or the red-dot visibility. Values stored in PrefStore and
 * ScanState decide which screen a button opens, so after changing them a test reposts the
 * notification with showPersistNotification.
 */
package app.guide;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.smart.shield.R;
import com.smart.shield.constant.Constant;
import mobi.norlevio.browserlibrary.push.service.PushServiceRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import static mobi.norlevio.browserlibrary.push.service.PushServiceRunner.notifications;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ongoing notification the app shows at its start, and its six buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class OngoingNotifyPushTest {

    /**
     * Set before each test. The helpers use it to inflate the views and to read the started
     * activities.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Clicks the button in the shown ongoing notification; returns the services started. */
    List<Intent> click(int id) {
        // Inflates the content view again on each call, so a click uses the buttons of the most
        // recently posted notification.
        Notification notification = shadowOf(notifications()).getNotification(256);
        View bar = notification.contentView.apply(app, new FrameLayout(app));
        bar.findViewById(id).performClick();
        // A click only starts services, so the target screen opens only once those services run
        // here.
        return PushServiceRunner.runStartedServices();
    }

    String clickedScreen(int id) {
        click(id);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Every screen opened by a button must carry the persistent-push source marker.
        assertEquals(Constant.ProcessKey.ProcessTypeFromSource.persistPush,
                started.getIntExtra(Constant.ProcessKey.ProcessTypeSource, -1));
        // The settings button opens by action with no component, so the action is returned in
        // place of a class name.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
    }

    @Test
    public void shownAtStartAndStaysUntilCancelled() {
        Notification notification = shadowOf(notifications()).getNotification(256);
        assertNotNull(notification);
        // The flags must be exactly ongoing plus no-clear, so the user cannot swipe the
        // notification away.
        assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR, notification.flags);
        PushDispatcher.cancelPersistNotify(app);
        assertNull(shadowOf(notifications()).getNotification(256));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        assertEquals("com.smart.shield.activity.NewMainActivity", clickedScreen(R.id.ly_first));
        // A boost time of 0 makes the second button open the boost screen. A boost stored just now
        // makes it open the safety result instead, once the notification is reposted.
        PrefStore.getInstance().putLong("PHONE_BOOST_LAST_TIME", 0);
        assertEquals("com.smart.shield.activity.PhoneBoostActivity", clickedScreen(R.id.ly_secend));
        PrefStore.getInstance().putLong("PHONE_BOOST_LAST_TIME", System.currentTimeMillis());
        JunkUtils.showPersistNotification(app, false);
        assertEquals("com.smart.shield.activity.ResultSafetyActivity", clickedScreen(R.id.ly_secend));
        // An empty junk scan makes the third button open the safety result. One cache entry of
        // 4096 bytes makes it open the clean screen after the notification is redrawn.
        ScanState.getInstance().onJunkScanFinished(new ArrayList<JunkInfo>());
        assertEquals("com.smart.shield.activity.ResultSafetyActivity", clickedScreen(R.id.ly_third));
        ScanState.getInstance().onJunkScanFinished(Collections.singletonList(new JunkInfo("/sdcard/cache", 4096, JunkInfo.TYPE_CACHE)));
        JunkUtils.showPersistNotification(app, false);
        assertEquals("com.smart.shield.activity.CleanActivity", clickedScreen(R.id.ly_third));
        assertEquals(Settings.ACTION_SETTINGS, clickedScreen(R.id.ly_fourth));
        assertEquals("com.smart.shield.activity.NewMainActivity", clickedScreen(R.id.ly_six));
        // After all six clicks the ongoing notification must still be posted.
        assertNotNull("the ongoing notification stays", shadowOf(notifications()).getNotification(256));
    }

    /** Clicks the torch button; the background work it starts shows the notification again. */
    void clickFlashlight() {
        // The torch click starts the flashlight action as background work. Running that work
        // switches the torch and posts the notification again with the new icon.
        PushServiceRunner.runBackgroundWork(click(R.id.ly_fifth), "com.smart.shield.service.action.ACTION_FLASH_LIGHT");
    }

    int flashIcon() {
        View bar = shadowOf(notifications()).getNotification(256).contentView.apply(app, new FrameLayout(app));
        // Reads the resource id the torch icon was created from, which tells the on icon from the
        // off icon.
        return shadowOf(((ImageView) bar.findViewById(R.id.iv_fifth)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void flashlightButtonSwitchesTheTorch() throws Exception {
        // Registers camera "0" with a flash unit, so the torch button has a torch to switch.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", characteristics);

        clickFlashlight();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.flash_light, flashIcon());
        // The torch button must open no screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        clickFlashlight();
        assertEquals(false, shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.flash_light_off, flashIcon());
    }

    int redDot() {
        View bar = shadowOf(notifications()).getNotification(256).contentView.apply(app, new FrameLayout(app));
        return bar.findViewById(R.id.iv_righttop).getVisibility();
    }

    @Test
    public void fastCheckRedrawsTheRedDotWhenAScanIsDue() {
        // A scan stored just now keeps the red dot hidden. A scan two days back makes
        // fastTimeCheck redraw the notification with the dot visible.
        PrefStore.getInstance().putLong("LAST_SCAN_TIME", System.currentTimeMillis());
        PushDispatcher.getInstance(app).fastTimeCheck();
        assertEquals(View.GONE, redDot());
        PrefStore.getInstance().putLong("LAST_SCAN_TIME", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        PushDispatcher.getInstance(app).fastTimeCheck();
        assertEquals(View.VISIBLE, redDot());
    }
}
