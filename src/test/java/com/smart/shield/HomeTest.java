/*
 * Robolectric tests of the home activity NewMainActivity. They cover the status text and
 * status-bar colour taken from the stored scan result and its age, the usage-access prompt, a full
 * scan with its interrupt dialog, and the shortcut buttons. Frames are paused before each test and
 * idle() moves the clock in 16 ms steps, so animations advance only when a test asks; launch()
 * also runs 300 ms of frames before returning. storeScan and setUsageAccess set the state the home
 * reads at launch, and they are public static so other tests can reuse them.
 */
package com.smart.shield;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.shield.activity.NewMainActivity;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.entity.info.VirusEntity.SecurityLevel;
import com.smart.shield.mgr.ScanFixture;
import com.smart.shield.mgr.ScanManager;
import com.smart.shield.ui.InterruptDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import app.guide.JunkInfo;
import app.guide.PrefStore;
import app.guide.ScanState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * One hour in ms. Declaring it as a long lets 30 * 24 * HOUR (2,592,000,000) exceed the int
     * range without overflowing.
     */
    private static final long HOUR = 3600 * 1000L;

    /** Frames (with the never-ending animations) run only as the tests move the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private NewMainActivity launch(Intent intent) {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
        // Runs 300 ms of frames, so work the launch posted has run before any test reads the
        // views.
        idle(300);
        return activity;
    }

    private NewMainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
    }

    /** Moves the clock a frame (16 ms) at a time, so that each frame is drawn. */
    static void idle(long ms) {
        // Works in 16 ms steps and rounds up: idle(300) runs 19 steps, 304 ms in total.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String text(NewMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Stores a finished scan's result, ago ms back, as the scan does. */
    public static void storeScan(SecurityLevel level, int problems, long ago) {
        // Clearing the first-scan flag makes the home show the stored result rather than the
        // never-scanned state.
        PrefStore.getInstance().setFirstScan(false);
        // The stored time lies ago ms in the past; the status test below uses ages of 1 h, 13 h,
        // 25 h and 30 days.
        PrefStore.getInstance().putLong("LAST_SCAN_TIME", System.currentTimeMillis() - ago);
        ScanManager.getInstance().setSecurityLevel(level, problems);
    }

    public static void setUsageAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the GET_USAGE_STATS op mode for the app's own uid and package; this is the access
        // the prompt action checks.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void launcherShowsNeverScannedStatusAndShortcuts() {
        NewMainActivity activity = launch();
        assertEquals("Device at risk", text(activity, R.id.tv_title));
        assertEquals("Never scanned", text(activity, R.id.tv_message));
        assertEquals("Junk Clean", text(activity, R.id.tv_booster));
        assertEquals("Phone Boost", text(activity, R.id.tv_phone_booster));
        assertEquals("CPU Cooler", text(activity, R.id.tv_cpu));
        assertEquals(activity.getResources().getColor(R.color.yellow_main), activity.getWindow().getStatusBarColor());
        assertEquals(NewMainActivity.class, MyApp.getHomeComponent().getHomeActivityClass());
    }

    @Test
    public void statusFollowsStoredResultAndItsAge() {
        // Each row holds a level, a problem count, an age, the expected title, message and
        // status-bar colour. For SAFETY, age overrides the level: 13 h gives the 12-hour risk text
        // and 25 h the day text. DANGER stays danger even at 30 days, and 1 problem takes the
        // singular word.
        Object[][] cases = {
                {SecurityLevel.DANGER, 3, 30 * 24 * HOUR, "Device in danger", "3 problems found", R.color.red_main},
                {SecurityLevel.DANGER, 1, HOUR, "Device in danger", "1 problem found", R.color.red_main},
                {SecurityLevel.RISK, 2, HOUR, "Device at risk", "2 problems found", R.color.yellow_main},
                {SecurityLevel.OPTIMIZABLE, 0, HOUR, "Device can be optimized", "Your device is protected", R.color.blue_main},
                {SecurityLevel.SAFETY, 0, HOUR, "Device is secure", "Your device is protected", R.color.blue_main},
                {SecurityLevel.SAFETY, 0, 13 * HOUR, "Device at risk", "Not scanned for more than 12 hours", R.color.yellow_main},
                {SecurityLevel.SAFETY, 0, 25 * HOUR, "Device at risk", "Not scanned for more than a day", R.color.yellow_main},
        };
        for (Object[] c : cases) {
            // Each case overwrites the stored result and launches a fresh home.
            storeScan((SecurityLevel) c[0], (Integer) c[1], (Long) c[2]);
            NewMainActivity activity = launch();
            assertEquals(c[3], text(activity, R.id.tv_title));
            assertEquals(c[4], text(activity, R.id.tv_message));
            assertEquals(activity.getResources().getColor((Integer) c[5]), activity.getWindow().getStatusBarColor());
        }
    }

    /** Active yesterday and not prompted for a day: the prompt slides in over the status. */
    private NewMainActivity launchWithPrompt() {
        ScanManager.getInstance().saveActiveTime();
        NewMainActivity activity = launch();
        // idle(1600) gives the prompt's slide-in time to finish before its visibility is checked.
        idle(1600);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_prompt).getVisibility());
        return activity;
    }

    @Test
    public void promptActionOpensUsageSettingsWithoutAccess() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        NewMainActivity activity = launchWithPrompt();
        activity.findViewById(R.id.btn_prompt_action).performClick();
        // The prompt hides as soon as its action is tapped, before any result comes back.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ly_prompt).getVisibility());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, started.getAction());

        // Access granted in the settings: back home, payment protection opens.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Returning from the settings (result code 0, no data) makes the home check access again.
        // With access now allowed, it is expected to open the security-scan result page and store
        // a pay-opened time.
        shadowOf(activity).receiveResult(started, 0, null);
        assertResultPage(shadowOf(activity).getNextStartedActivity());
        assertTrue(ScanManager.getInstance().getPayOpenedTime() > 0);
    }

    @Test
    public void promptActionOpensPaymentResultWithAccess() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        NewMainActivity activity = launchWithPrompt();
        activity.findViewById(R.id.btn_prompt_action).performClick();
        assertResultPage(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void promptLaterOnlyHidesItAndComesBackNextDayOnly() {
        NewMainActivity activity = launchWithPrompt();
        // Close hides only the prompt; the title stays visible and nothing is started.
        activity.findViewById(R.id.btn_prompt_close).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ly_prompt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second launch keeps the prompt hidden, even after 1.6 s of frames.
        NewMainActivity again = launch();
        idle(1600);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.ly_prompt).getVisibility());
    }

    private static void assertResultPage(Intent intent) {
        assertResultType(intent, AppEntity.ProcessType.SECURITY_SCAN);
    }

    @Test
    public void scanRunsToResultPageAndStoresIt() throws Exception {
        // ScanFixture prepares what the scan finds; the values checked below (1 virus, 3 private
        // items, 1.0 MB, DANGER) depend on it.
        ScanFixture.setUp(RuntimeEnvironment.getApplication());
        NewMainActivity activity = launch();
        activity.findViewById(R.id.rl_scan).performClick();
        idle(1500);
        // While the scan runs, the window is fullscreen and the scan button is gone.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_scan).getVisibility());
        // The scan's worker thread gets real time between the frames.
        for (int i = 0; i < 600 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(2);
            idle(100);
        }

        assertEquals("1", text(activity, R.id.tv_virus));
        assertEquals("3", text(activity, R.id.tv_private));
        // The size and its unit sit in two views, so they are joined with a space before
        // comparing.
        assertEquals("1.0 MB", text(activity, R.id.tv_garbage) + " " + text(activity, R.id.tv_unit));
        assertResultPage(shadowOf(activity).getNextStartedActivity());
        assertFalse(PrefStore.getInstance().isFirstScan());
        // A last-scan time within 20 s of now shows that this scan stored its result.
        assertTrue(System.currentTimeMillis() - ScanManager.getInstance().getLastScanTime() < 20000);
        assertEquals(SecurityLevel.DANGER.name(), ScanManager.getInstance().getSecurityLevelName());
        // Once the scan is done, the button and the window flags are restored.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_scan).getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals("Device in danger", text(activity, R.id.tv_title));
    }

    @Test
    public void pushRescanStartsScanAndBackAsksToStop() {
        // A rescan intent type with the frompush source should start a scan straight away on
        // launch.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putExtra(Constant.IntentAction.INTENT_TYPE, Constant.IntentAction.INTENT_TYPE_RESCAN)
                .putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        NewMainActivity activity = launch(push);
        assertEquals(Constant.ProcessKey.ProcessTypeFromSource.frompush, activity.getSourceId());
        idle(1500);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_scan).getVisibility());

        // Back during a scan is expected to be consumed (true) and to show an InterruptDialog
        // instead of leaving.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        InterruptDialog dialog = (InterruptDialog) ShadowDialog.getLatestDialog();
        // Continue closes the dialog and the scan goes on, so the scan button stays gone.
        dialog.findViewById(R.id.btn_interrupt_continue).performClick();
        assertFalse(dialog.isShowing());
        idle(200);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_scan).getVisibility());

        // Tapping the rl_back view shows the same dialog again.
        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(dialog.isShowing());
        // Stop is expected to bring the button back. After 10 s there should be no result page,
        // the interrupted flag should be set, and the first-scan flag should still be true.
        dialog.findViewById(R.id.btn_interrupt_stop).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_scan).getVisibility());
        idle(10000);
        assertTrue(ScanManager.getInstance().isScanInterrupted());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(PrefStore.getInstance().isFirstScan());
    }

    @Test
    public void shortcutsOpenTheirScreensOrTheEmptyResult() {
        NewMainActivity activity = launch();
        // With an empty junk list, the clean shortcut opens the CLEAN result page; with one
        // 4096-byte file it opens CleanActivity.
        ScanState.getInstance().onJunkScanFinished(new ArrayList<JunkInfo>());
        activity.findViewById(R.id.rl_booster).performClick();
        Intent clean = shadowOf(activity).getNextStartedActivity();
        assertResultType(clean, AppEntity.ProcessType.CLEAN);

        ScanState.getInstance().onJunkScanFinished(Collections.singletonList(new JunkInfo("/sdcard/a.tmp", 4096, 0)));
        activity.findViewById(R.id.rl_booster).performClick();
        assertEquals("com.smart.shield.activity.CleanActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Cooler and boost follow the same rule on their last-run times: an old or unset time
        // opens the screen, a time of now opens the result page. Battery always opens its screen.
        activity.findViewById(R.id.rl_cpu).performClick();
        assertEquals("com.smart.shield.activity.CpuCoolActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PrefStore.getInstance().putLong("CPU_COOLER_LAST_TIME", System.currentTimeMillis());
        activity.findViewById(R.id.rl_cpu).performClick();
        assertResultType(shadowOf(activity).getNextStartedActivity(), AppEntity.ProcessType.CPU_COOLER);

        PrefStore.getInstance().putLong("PHONE_BOOST_LAST_TIME", System.currentTimeMillis());
        activity.findViewById(R.id.rl_phone_booster).performClick();
        assertResultType(shadowOf(activity).getNextStartedActivity(), AppEntity.ProcessType.PHONE_BOOST);

        activity.findViewById(R.id.rl_battery).performClick();
        assertEquals("com.smart.shield.activity.BatteryScanActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertResultType(Intent intent, AppEntity.ProcessType type) {
        // assertNotNull fails with an assertion error here, rather than a NullPointerException on
        // the next line, when nothing was started.
        assertNotNull(intent);
        assertEquals("com.smart.shield.activity.ResultSafetyActivity", intent.getComponent().getClassName());
        assertEquals(type, intent.getSerializableExtra(Constant.ProcessKey.ProcessType));
    }
}
