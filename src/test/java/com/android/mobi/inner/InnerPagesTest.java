package com.android.mobi.inner;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.mobi.inner.activity.ExitAppActivity;
import com.android.mobi.inner.activity.ExitAppDialogActivity;
import com.android.mobi.inner.activity.LoadingAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        InnerTests.awaitAppStart();
    }

    private static void config(String json) {
        ConfigManager.getInstance(RuntimeEnvironment.getApplication()).parseConfig("{\"data\":" + json + "}");
    }

    @Test
    public void loadingPageCountsDownAndCloses() {
        config("{\"loading_params\":{\"loading_page_on_open_app\":1,\"loading_page_on_skip_time\":3}}");
        LoadingAdActivity page = Robolectric.buildActivity(LoadingAdActivity.class).setup().get();
        TextView countdown = (TextView) page.findViewById(R.id.inner_loading_countdown);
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
        LoadingAdActivity page = Robolectric.buildActivity(LoadingAdActivity.class).setup().get();
        page.findViewById(R.id.inner_loading_skip).performClick();
        assertTrue(page.isFinishing());
    }

    private static Activity exitHostOnBack(String exitParams) {
        config("{\"exit_params\":" + exitParams + "}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(InnerSdk.getInstance().showExitPage(host));
        return host;
    }

    @Test
    public void exitPageYesClosesPageAndHost() {
        Activity host = exitHostOnBack("{\"confirm_ad_on_exit_app\":1}");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ExitAppActivity.class.getName(), started.getComponent().getClassName());
        ExitAppActivity page = Robolectric.buildActivity(ExitAppActivity.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.inner_exit_yes).performClick();
        assertTrue(page.isFinishing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void exitPageCancelKeepsHost() {
        Activity host = exitHostOnBack("{\"confirm_ad_on_exit_app\":1}");
        ExitAppActivity page = Robolectric.buildActivity(ExitAppActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.inner_exit_cancel).performClick();
        assertTrue(page.isFinishing());
        assertFalse(host.isFinishing());
    }

    @Test
    public void exitDialogClosesItselfWithNoAd() {
        Activity host = exitHostOnBack("{\"confirm_ad_on_exit_app\":1,\"confirm_ad_on_exit_app_style\":1}");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ExitAppDialogActivity.class.getName(), started.getComponent().getClassName());
        ExitAppDialogActivity page = Robolectric.buildActivity(ExitAppDialogActivity.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertFalse(host.isFinishing());
    }

    @Test
    public void exitSettingsOffLeaveBackAsUsual() {
        config("{\"exit_params\":{\"confirm_ad_on_exit_app\":0}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(InnerSdk.getInstance().showExitPage(host));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
