/*
 * Robolectric tests of the inner SDK's loading page and exit pages, which are opened from the home
 * activity. Each test first injects a config section through config(), which wraps the JSON in a
 * data object for ConfigManager, and only then builds the home. started() pauses frames and waits
 * for the app's start-up config load, so the main looper moves only when a test idles it. The exit
 * tests press back on the home, drive the ExitAppActivity or ExitAppDialogActivity it started, and
 * check which of the page and the host finish.
 */
package com.android.mobi.inner;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.mobi.inner.activity.ExitAppActivity;
import com.android.mobi.inner.activity.ExitAppDialogActivity;
import com.android.mobi.inner.activity.LoadingAdActivity;
import com.smart.shield.activity.NewMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.guide.ConfigManager;
import inner.android.mobi.innersdk.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InnerPagesTest {

    @Before
    public void started() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Waiting for the start-up load first keeps it from replacing the config a test injects.
        InnerTests.awaitAppStart();
    }

    private static NewMainActivity home() {
        return Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    /** The home's views hold the main queue until their next frame. */
    private static void idleFrames() {
        // 50 ms covers the pages' pending frame work in these tests.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Back on the idle home: the key goes past the home (no scan runs) to onBackPressed. */
    private static void pressBack(Activity activity) {
        // Both calls are needed: onKeyDown runs the home's own key handling, then onBackPressed
        // runs the back action that the exit settings act on.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onBackPressed();
    }

    private static void config(String json) {
        // For example, config("{\"exit_params\":{}}") parses {"data":{"exit_params":{}}}.
        ConfigManager.getInstance(RuntimeEnvironment.getApplication()).parseConfig("{\"data\":" + json + "}");
    }

    @Test
    public void loadingPageCountsDownAndCloses() {
        // Loading page on app open, with a skip time of 3: the home is expected to launch
        // LoadingAdActivity as soon as it starts.
        config("{\"loading_params\":{\"loading_page_on_open_app\":1,\"loading_page_on_skip_time\":3}}");
        Intent started = shadowOf(home()).getNextStartedActivity();
        assertEquals(LoadingAdActivity.class.getName(), started.getComponent().getClassName());
        LoadingAdActivity page = Robolectric.buildActivity(LoadingAdActivity.class, started).setup().get();
        TextView countdown = (TextView) page.findViewById(R.id.inner_loading_countdown);
        // Countdown trace: at 0.5 s it shows 3s and at 1.5 s it shows 2s with the page still open;
        // by 3.1 s the page has finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("3s", countdown.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2s", countdown.getText().toString());
        assertFalse(page.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(page.isFinishing());
    }

    @Test
    public void loadingPageSkipClosesAtOnce() {
        // Built with no intent or config; the skip click must still finish the page at once.
        LoadingAdActivity page = Robolectric.buildActivity(LoadingAdActivity.class).setup().get();
        page.findViewById(R.id.inner_loading_skip).performClick();
        assertTrue(page.isFinishing());
    }

    private static Activity exitHostOnBack(String exitParams) {
        config("{\"exit_params\":" + exitParams + "}");
        Activity host = home();
        pressBack(host);
        // With the exit params on, back must not finish the host at once; it starts an exit page
        // instead.
        assertFalse(host.isFinishing());
        return host;
    }

    @Test
    public void exitPageYesClosesPageAndHost() {
        Activity host = exitHostOnBack("{\"confirm_ad_on_exit_app\":1}");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ExitAppActivity.class.getName(), started.getComponent().getClassName());
        ExitAppActivity page = Robolectric.buildActivity(ExitAppActivity.class, started).setup().get();
        idleFrames();
        assertFalse(page.isFinishing());
        // Yes finishes both the page and the host that started it.
        page.findViewById(R.id.inner_exit_yes).performClick();
        assertTrue(page.isFinishing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void exitPageCancelKeepsHost() {
        Activity host = exitHostOnBack("{\"confirm_ad_on_exit_app\":1}");
        ExitAppActivity page = Robolectric.buildActivity(ExitAppActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Cancel finishes only the page; the host stays open.
        page.findViewById(R.id.inner_exit_cancel).performClick();
        assertTrue(page.isFinishing());
        assertFalse(host.isFinishing());
    }

    @Test
    public void exitDialogWithNoAdClosesAndBackGoesOn() {
        // Style 1 opens the dialog activity instead. With no ad loaded, the dialog is expected to
        // finish itself after the idle and finish the host with it.
        Activity host = exitHostOnBack("{\"confirm_ad_on_exit_app\":1,\"confirm_ad_on_exit_app_style\":1}");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ExitAppDialogActivity.class.getName(), started.getComponent().getClassName());
        ExitAppDialogActivity page = Robolectric.buildActivity(ExitAppDialogActivity.class, started).setup().get();
        idleFrames();
        assertTrue(page.isFinishing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void exitSettingsOffLeaveBackAsUsual() {
        // With confirm_ad_on_exit_app at 0, back finishes the home and starts nothing.
        config("{\"exit_params\":{\"confirm_ad_on_exit_app\":0}}");
        Activity host = home();
        pressBack(host);
        assertTrue(host.isFinishing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
