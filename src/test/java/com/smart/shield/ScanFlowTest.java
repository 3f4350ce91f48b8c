package com.smart.shield;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.smart.shield.activity.NewMainActivity;
import com.smart.shield.mgr.ScanFixture;
import com.smart.shield.mgr.ScanManager;
import com.smart.shield.ui.InterruptDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.guide.PrefStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-tap scan from the launcher on a device with two apps (one black-listed), three visited
 * pages and a 1 MB cache folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {

    private NewMainActivity activity;

    @Before
    public void setUp() throws Exception {
        ScanFixture.setUp(RuntimeEnvironment.getApplication());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), NewMainActivity.class);
        activity = Robolectric.buildActivity(NewMainActivity.class, launcher).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the launch itself started
        }
        activity.findViewById(R.id.rl_scan).performClick();
    }

    /**
     * Runs the main looper in steps of the given ms, giving the scan's worker thread real time
     * too, until the result page is started or the steps are used up.
     */
    private void run(int steps, long ms) throws InterruptedException {
        for (int i = 0; i < steps && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanShowsCountsStoresDangerAndOpensResult() throws Exception {
        run(600, 100);

        assertEquals("1", text(R.id.tv_virus));
        assertEquals("3", text(R.id.tv_private));
        assertEquals("1.0 MB", text(R.id.tv_garbage) + " " + text(R.id.tv_unit));
        assertEquals("DANGER", ScanManager.getInstance().getSecurityLevelName());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.smart.shield.activity.ResultSafetyActivity", result.getComponent().getClassName());
    }
}
