/*
 * Robolectric tests that drive the ScanManager singleton through a whole scan and check what it
 * reports. They cover the ordered callbacks, one progress call per percent, the stored level and
 * statistics, the pushed notice for a risky app, cancellation, and the weekly count on the result
 * page's pager card. Each test starts from ScanFixture.setUp on the test application. The scan
 * works off the test thread while the main looper only moves when advanced by hand, so runUntil
 * (or an idle call) must follow startScan before any callback can be seen. Recorder turns
 * callbacks into strings so a whole run is compared in one equality check.
 */
package com.smart.shield.mgr;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.smart.shield.Iface.IStageChange;
import com.smart.shield.R;
import com.smart.shield.SdScanProgressController;
import com.smart.shield.activity.ResultPage;
import com.smart.shield.activity.ResultSafetyActivity;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.entity.info.AppInfo;
import com.smart.shield.entity.info.VirusEntity;
import com.smart.shield.view.card.model.BaseCardData.CardType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanManagerTest {

    /** Records the callbacks as short strings. */
    public static class Recorder implements IStageChange {
        /**
         * Only stage, private, virus and garbage callbacks are recorded and the rest are ignored,
         * so a complete scan leaves six entries, which is why callers wait for 6.
         */
        public final List<String> events = new ArrayList<>();
        /**
         * Each onProcessing value is cut to an int, so 99.7 is kept as 99; the ordered test
         * expects exactly 0 through 100, once each.
         */
        final List<Integer> progress = new ArrayList<>();

        public void onStageChange(StageType type) { events.add("stage " + type); }
        public void onFindPrivate(int size) { events.add("private " + size); }
        public void onFindVirus(Map<String, AppInfo> virus, Map<String, AppInfo> risk, long size) {
            events.add("virus " + virus.size() + " risk " + risk.size());
        }
        public void onCheckRealTimeProtection() { }
        public void onProcessing(float p) { progress.add((int) p); }
        public void onFindClipboard(String clip) { }
        public void onSecurityLevelChange(VirusEntity.SecurityLevel o, VirusEntity.SecurityLevel n) { }
        public void onFindGarbage(long size) { events.add("garbage " + size); }
        public void scanSingleIng(String name, String pkg, String md5) { }
    }

    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The garbage size expected at the end of a scan is read back from ScanFixture.CACHE_SIZE,
        // so it follows whatever this setup prepares.
        ScanFixture.setUp(context);
    }

    /** Lets the worker and the main looper run until the recorder has n events. */
    public static void runUntil(Recorder r, int n, int steps) throws InterruptedException {
        // Ends at whichever comes first, n events or steps rounds. Each round sleeps 5 ms of real
        // time for the worker and then moves the main clock 100 ms, so 600 rounds allow 60
        // simulated seconds. It returns quietly on timeout and leaves a short run for the caller's
        // assertions to catch.
        for (int i = 0; i < steps && r.events.size() < n; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs a scan to its end as the home starts it. */
    public static void scan() throws InterruptedException {
        Recorder r = new Recorder();
        // Resetting first keeps results from an earlier scan held in the singleton out of this
        // one.
        ScanManager.getInstance().resetScanData();
        ScanManager.getInstance().startScan(r);
        runUntil(r, 6, 600);
    }

    @Test
    public void durationProgressMovesOnASmallGap() {
        final float[] shown = {0};
        SdScanProgressController progress = new SdScanProgressController(p -> shown[0] = p);
        // The controller is driven on its own, with no scan behind it; once a total of 1 is set,
        // two simulated seconds on the main looper must push a value above zero through the
        // callback.
        progress.startDuration(0, 1000, 5);
        progress.startWithTotal(1);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(shown[0] > 0);
    }

    @Test
    public void scanReportsStagesInOrderWithEveryPercent() throws Exception {
        Recorder r = new Recorder();
        ScanManager.getInstance().resetScanData();
        ScanManager.getInstance().startScan(r);
        runUntil(r, 6, 600);

        // The events are listed in arrival order: two stage changes, the virus result with one
        // virus and no risk, three private items, the sd-card stage, then the garbage size.
        assertEquals("[stage STAET, stage START_VIRUSES, virus 1 risk 0, private 3, stage SCAN_SDCARD, garbage "
                + ScanFixture.CACHE_SIZE + "]", r.events.toString());
        // progress.get(i) must equal i, so a skipped or repeated percent fails here, and the size
        // check after the loop rules out calls past 100.
        for (int i = 0; i <= 100; i++) {
            assertEquals(i, (int) r.progress.get(i));
        }
        assertEquals(101, r.progress.size());
        assertEquals("DANGER", ScanManager.getInstance().getSecurityLevelName());
        assertEquals(1, ScanManager.getInstance().getStatisticResult().uninstallVirusNum);
        assertTrue(app.guide.ScanState.getInstance().canClean());

        // Clearing must empty what getBrowserHistory returns while one row still answers the
        // bookmarks query, so both sides of the clear are checked.
        ScanManager.getInstance().clearBrowserHistory();
        assertEquals(0, ScanManager.getInstance().getBrowserHistory().size());
        android.database.Cursor left = context.getContentResolver().query(
                android.net.Uri.parse("content://browser/bookmarks"), null, null, null, null);
        assertEquals(1, left.getCount());
        left.close();
    }

    @Test
    public void riskyAppFoundByTheScanGetsTheRiskFoundPush() throws Exception {
        // An extra package is installed before scanning, so the virus callback, the third event,
        // reports one risk beside the one virus a plain scan finds.
        ScanFixture.install(context, "com.example.risky", "0a0b0c");
        Recorder r = new Recorder();
        ScanManager.getInstance().startScan(r);
        runUntil(r, 3, 600);

        assertEquals("virus 1 risk 1", r.events.get(2));
        // The push is looked up by id 112 in the push runner's notification manager, and its text
        // must name the risky package.
        android.app.Notification push = shadowOf(mobi.norlevio.browserlibrary.push.service.PushServiceRunner
                .notifications()).getNotification(112);
        assertTrue(push.extras.getString(android.app.Notification.EXTRA_TEXT).contains("com.example.risky"));
    }

    @Test
    public void weekCardCountsTheCompletedScansOnly() throws Exception {
        // Two complete scans run with a cancelled one between them; the pager's second page must
        // show 2, so the cancelled run is not counted.
        scan();
        ScanManager.getInstance().resetScanData();
        ScanManager.getInstance().startScan(new Recorder());
        // One simulated second lets the middle scan get going before it is cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ScanManager.getInstance().setCanceled(true);
        scan();

        ResultSafetyActivity page = ResultPage.open(ResultPage.intent(
                AppEntity.ProcessType.SECURITY_SCAN, Constant.ProcessKey.ProcessTypeFromSource.fromhome));
        ViewPager pages = (ViewPager) ResultPage.card(page, CardType.PagerCard).itemView.findViewById(R.id.item_viewpager);
        assertEquals("2", ((TextView) pages.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void cancelledScanCallsBackNoMoreAndStoresNothing() throws Exception {
        Recorder r = new Recorder();
        ScanManager.getInstance().startScan(r);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ScanManager.getInstance().setCanceled(true);
        // Progress seen at the moment of cancelling; the later wait is capped at 100 rounds
        // because six events never arrive, and it must add no progress.
        int seen = r.progress.size();
        runUntil(r, 6, 100);

        assertEquals(seen, r.progress.size());
        assertFalse(r.events.toString().contains("virus"));
        // An empty level name and a zero last-scan time show that the cancelled run stored
        // nothing.
        assertEquals("", ScanManager.getInstance().getSecurityLevelName());
        assertEquals(0, ScanManager.getInstance().getLastScanTime());
        assertTrue(ScanManager.getInstance().isScanInterrupted());
    }
}
