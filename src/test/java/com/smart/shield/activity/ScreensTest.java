/*
 * Each test starts from ScanFixture.setUp on the current Robolectric application and seeds
 * ScanState, the databases or package info. It then builds one screen with Robolectric, clicks its
 * views, and checks what the screen shows, the intents it starts, and the files, tables and
 * provider rows it changes. ScanState and the DAO singletons are shared across tests, so setUp
 * must reset them before any screen is built, and tearDown empties them again. waitFor pumps
 * worker threads and the main looper for screens that finish off the main thread, and row lays a
 * list out so its view holders exist before they are clicked.
 */
package com.smart.shield.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smart.shield.AvlConstants;
import com.smart.shield.R;
import com.smart.shield.adapter.ProcessResultAdapter;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.mgr.ScanFixture;
import com.smart.shield.mgr.ScanManager;
import com.smart.shield.mgr.ScanManagerTest;
import com.smart.shield.model.db.DBManager;
import com.smart.shield.model.db.dao.AppInfoDao;
import com.smart.shield.model.db.dao.WhiteAppDao;
import com.smart.shield.view.card.model.GeneralCardData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.guide.JunkInfo;
import app.guide.JunkUtils;
import app.guide.RiskFoundPush;
import app.guide.ScanState;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The junk clean, deep scan, white list, app permissions and browsing history screens, on the
 * scan fixture's device: a black-listed app and a good one, a browser with three visited pages,
 * and a 1 MB cache folder on storage.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The application for the current test, set again in every setUp, so it never refers to an
     * earlier test's instance.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The fixture resets the singletons before installing anything, so DAOs and ScanManager
        // are recreated against this application and not a previous one.
        app = RuntimeEnvironment.getApplication();
        ScanFixture.setUp(app);
    }

    /** The scan's results stay in the singletons: later tests start without them. */
    @After
    public void tearDown() throws Exception {
        ScanFixture.resetSingletons();
        // ScanState is not among the fields resetSingletons clears, so its junk list is emptied by
        // reporting a finished scan with no junk.
        ScanState.getInstance().onJunkScanFinished(java.util.Collections.<JunkInfo>emptyList());
    }

    /** Lets workers and the main looper run until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up to 2000 rounds: each round sleeps 5 ms of real time for worker threads, then
        // runs 50 ms of main-looper time for the callbacks they posted. The assertion after the
        // loop turns a timeout into a test failure instead of a silent pass.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.call());
    }

    public static Intent waitForStart(final Activity activity) throws Exception {
        // A one-element array, because the anonymous Callable can only capture effectively final
        // locals.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns from the queue. waitFor
                // calls the condition once more after the loop ends, so the first intent found is
                // kept, or that last call would pop the next one, usually null, and fail.
                started[0] = started[0] != null ? started[0] : shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    private static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** The row at the position, laid out as it is now. */
    static View row(RecyclerView list, int position) {
        // Measure with a zero spec, then lay out 480 by 4000 pixels, so every row of these short
        // lists is bound. findViewHolderForAdapterPosition returns null for a row that is not laid
        // out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // ---- junk clean ----

    private ActivityController<CleanActivity> cleanWithCacheAndApk() throws Exception {
        // The folder ScanFixture.setUp filled with a CACHE_SIZE blob. The test reuses its path as
        // the cache junk entry.
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/" + ScanFixture.GOOD_PKG + "/cache");
        File apk = ScanFixture.file("Download/old.apk", 4096);
        // ScanState is fed directly instead of running a scan: one cache entry of CACHE_SIZE bytes
        // and one APK entry of 4096 bytes.
        ScanState.getInstance().onJunkScanFinished(Arrays.asList(
                new JunkInfo(cache.getPath(), ScanFixture.CACHE_SIZE, JunkInfo.TYPE_CACHE),
                new JunkInfo(apk.getPath(), 4096, JunkInfo.TYPE_APK)));
        return Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class)
                .putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromhome)).setup();
    }

    @Test
    public void cleanDeletesTheTickedJunkAndOpensTheResultWithTheBytesFreed() throws Exception {
        CleanActivity activity = cleanWithCacheAndApk().get();
        RecyclerView list = list(activity, R.id.rv_process);
        // Two groups, each with one item: the cache group at 0 with its item at 1, and the APK
        // item at 3. Both start ticked.
        assertEquals(4, list.getAdapter().getItemCount());
        // Unticking the 4096-byte APK leaves only the cache, so the shown total drops to
        // CACHE_SIZE, which is 1,048,576 bytes.
        row(list, 3).performClick(); // the APK stays
        assertEquals(JunkUtils.formatSize(ScanFixture.CACHE_SIZE), text(activity, R.id.tv_process_value));

        activity.findViewById(R.id.btn_process).performClick();
        // The result screen may start only after work off the main thread, so it is polled for
        // instead of read at once.
        Intent result = waitForStart(activity);

        ResultPage.assertResult(result, AppEntity.ProcessType.CLEAN, Constant.ProcessKey.ProcessTypeFromSource.fromhome);
        // The CleanSpace extra is an int, so the long CACHE_SIZE is cast before comparing.
        assertEquals((int) ScanFixture.CACHE_SIZE, result.getIntExtra(Constant.ProcessKey.Booster.CleanSpace, -1));
        // Building the result page from the same intent checks that the freed size reaches its
        // title text.
        ResultSafetyActivity page = Robolectric.buildActivity(ResultSafetyActivity.class, result).setup().get();
        assertTrue(text(page, R.id.tv_result_title).contains(JunkUtils.formatSize(ScanFixture.CACHE_SIZE)));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/" + ScanFixture.GOOD_PKG + "/cache").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/old.apk").exists());
        // Only the unticked APK entry is left in ScanState, so cleaning is still possible.
        assertEquals(1, ScanState.getInstance().getJunks().size());
        assertTrue(ScanState.getInstance().canClean());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGroupTapTicksItsItemsAndNothingTickedCleansNothing() throws Exception {
        CleanActivity activity = cleanWithCacheAndApk().get();
        RecyclerView list = list(activity, R.id.rv_process);
        row(list, 0).performClick();
        assertEquals(JunkUtils.formatSize(4096), text(activity, R.id.tv_process_value));
        row(list, 3).performClick();
        assertFalse(activity.findViewById(R.id.btn_process).isEnabled());
        row(list, 1).performClick(); // its only item ticked, the cache group is ticked again
        assertTrue(activity.findViewById(R.id.btn_process).isEnabled());
        row(list, 0).performClick();
        assertFalse(activity.findViewById(R.id.btn_process).isEnabled());
    }

    // ---- deep scan ----

    @Test
    public void deepScanFindsTheInstalledVirusAndAListedApkThenOpensTheResult() throws Exception {
        // bad.apk is given the black-listed package name and the same signature as the installed
        // VIRUS_PKG, so it matches the fixture's black-list row. fine.apk gets no archive info and
        // is not reported.
        File apk = ScanFixture.file("Download/bad.apk", 2048);
        PackageInfo archive = new PackageInfo();
        archive.packageName = ScanFixture.VIRUS_PKG;
        archive.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        ScanFixture.file("Download/fine.apk", 2048);

        // The card-click type and the fromFunctionCard source are passed in. The source is checked
        // again on the result intent at the end.
        final DeepScannerActivity activity = Robolectric.buildActivity(DeepScannerActivity.class,
                new Intent(app, DeepScannerActivity.class)
                        .putExtra("INTNT_TYPE", "com.smart.shield.INTNT_TYPE_CARD_CLICK")
                        .putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard))
                .setup().get();
        // The scan runs in the background, and the process button is only enabled once it has
        // finished.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.btn_process).isEnabled();
            }
        });

        // Two threats: the installed VIRUS_PKG and bad.apk.
        assertEquals("2 threats", text(activity, R.id.tv_process_value));
        RecyclerView list = list(activity, R.id.rv_process);
        // The two row titles are joined so the APK can be found in either row. Row 1 is expected
        // to be the installed app, whose detail carries the black-list vname.
        String rows = ((TextView) row(list, 0).findViewById(R.id.tv_row_title)).getText() + "|"
                + ((TextView) row(list, 1).findViewById(R.id.tv_row_title)).getText();
        assertTrue(rows, rows.contains(apk.getPath()));
        assertEquals("Virus: Trojan.Test", ((TextView) row(list, 1).findViewById(R.id.tv_row_detail)).getText().toString());

        activity.findViewById(R.id.btn_process).performClick();
        // Read straight after the click with no wait, so the result screen is expected to start on
        // the main thread.
        ResultPage.assertResult(shadowOf(activity).getNextStartedActivity(), AppEntity.ProcessType.DEEP_SCAN,
                Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
    }

    // ---- white list ----

    @Test
    public void whiteListTakesTrustedAndIgnoredAppsOff() throws Exception {
        // GOOD_PKG is written straight into t_avl_w so it lists as Trusted, while VIRUS_PKG is
        // ignored through ScanManager, giving two apps.
        ContentValues row = new ContentValues();
        row.put("pkg", ScanFixture.GOOD_PKG);
        DBManager.getInstance(app).getDatabase().insert("t_avl_w", null, row);
        ScanManager.getInstance().ignoreApp(app, ScanFixture.VIRUS_PKG);

        WhiteListActivity activity = Robolectric.buildActivity(WhiteListActivity.class,
                new Intent(app, WhiteListActivity.class)).setup().get();
        RecyclerView list = list(activity, R.id.rv_process);
        assertEquals("2 apps", text(activity, R.id.tv_process_value));
        assertEquals("Trusted", ((TextView) row(list, 0).findViewById(R.id.tv_row_detail)).getText().toString());

        // Removing the trusted row clears GOOD_PKG from WhiteAppDao. The ignored VIRUS_PKG then
        // moves up to row 0, and removing it leaves 0 apps.
        row(list, 0).findViewById(R.id.btn_row_action).performClick();
        assertFalse(new WhiteAppDao(app).isSecurity(ScanFixture.GOOD_PKG));
        assertEquals("Ignored", ((TextView) row(list, 0).findViewById(R.id.tv_row_detail)).getText().toString());
        row(list, 0).findViewById(R.id.btn_row_action).performClick();
        AppInfoDao dao = AppInfoDao.getInstance(app);
        dao.init();
        assertNull(dao.queryIgnoreInstalledAppByPkg(ScanFixture.VIRUS_PKG));
        assertEquals("0 apps", text(activity, R.id.tv_process_value));
    }

    // ---- app permissions ----

    private ActivityController<PermissionDetailActivity> permissionsFromPush() {
        // The installed VIRUS_PKG's package info is changed in place. The screen lists its
        // requested permissions in this order, which puts READ_SMS at row 1.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(ScanFixture.VIRUS_PKG);
        info.requestedPermissions = new String[]{"android.permission.INTERNET", "android.permission.READ_SMS"};
        // The screen is opened with the very intent the risk push builds, so this follows the path
        // a notification tap takes.
        Intent tap = new RiskFoundPush("t", "x", "b", null, ScanFixture.VIRUS_PKG, 112, null).createIntent(app);
        return Robolectric.buildActivity(PermissionDetailActivity.class, tap).setup();
    }

    @Test
    public void permissionsFromTheRiskPushAreListedAndIgnoreIsStored() throws Exception {
        PermissionDetailActivity activity = permissionsFromPush().get();
        RecyclerView list = list(activity, R.id.rv_permissions);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("android.permission.READ_SMS",
                ((TextView) row(list, 1).findViewById(R.id.tv_row_detail)).getText().toString());
        assertTrue(text(activity, R.id.tv_app_state).startsWith("This app is risky"));

        activity.findViewById(R.id.btn_ignore).performClick();
        assertTrue(activity.isFinishing());
        AppInfoDao dao = AppInfoDao.getInstance(app);
        dao.init();
        // Ignoring stores the app in the ignore table with the virus status it was found with,
        // then closes the screen.
        assertEquals(AvlConstants.STATUS_VIRUS, dao.queryIgnoreInstalledAppByPkg(ScanFixture.VIRUS_PKG).getStatus());
    }

    @Test
    public void uninstallAsksTheSystemAndTheScreenClosesOnceTheAppIsGone() {
        ActivityController<PermissionDetailActivity> controller = permissionsFromPush();
        PermissionDetailActivity activity = controller.get();
        activity.findViewById(R.id.btn_uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:" + ScanFixture.VIRUS_PKG), uninstall.getData());

        // A pause and resume stands in for returning from the system uninstall dialog. While the
        // package is still installed the screen stays open.
        controller.pause();
        controller.resume();
        assertFalse(activity.isFinishing());
        shadowOf(app.getPackageManager()).removePackage(ScanFixture.VIRUS_PKG);
        controller.pause();
        // With the package removed, the next resume finds it gone and the screen finishes.
        controller.resume();
        assertTrue(activity.isFinishing());
    }

    // ---- browsing history ----

    @Test
    public void browsingHistoryFromTheResultCardOpensAPageIgnoresOrClearsAndAnswers33() throws Exception {
        // The scan starts from an empty junk list, so the wait below depends on this scan's
        // results alone.
        ScanState.getInstance().onJunkScanFinished(java.util.Collections.<JunkInfo>emptyList());
        ScanManager.getInstance().startScan(new ScanManagerTest.Recorder());
        waitFor(() -> ScanState.getInstance().canClean());

        // The fixture's browser holds visited pages, so the security-scan result page shows a
        // browsing card.
        ResultSafetyActivity page = ResultPage.open(ResultPage.intent(AppEntity.ProcessType.SECURITY_SCAN,
                Constant.ProcessKey.ProcessTypeFromSource.fromhome));
        browsingCard(page).itemView.findViewById(R.id.btn_open).performClick();
        // The card starts the history screen for a result, which lets the page receive its answer
        // further down.
        Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
        BrowsingHistoryActivity activity = Robolectric.buildActivity(BrowsingHistoryActivity.class, opened).setup().get();
        RecyclerView list = list(activity, R.id.recyclerView);
        // The fixture inserts four rows, but only the three with bookmark 0 are visits. Row 0 is
        // site2, the one with the highest date, 2.
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        Intent visit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals("http://site2.example/", visit.getDataString());

        // Ignoring answers 33 and closes the screen without deleting anything, so all 4 provider
        // rows remain.
        activity.findViewById(R.id.btn_igonre).performClick();
        assertEquals(33, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(4, bookmarkRows());
        // Handing the 33 answer back to the page makes it drop its browsing card.
        shadowOf(page).receiveResult(opened, 33, new Intent());
        assertNull(browsingCard(page));

        activity = Robolectric.buildActivity(BrowsingHistoryActivity.class, opened).setup().get();
        // Clearing deletes the three visits and answers 33 again. Only the bookmark row, site3, is
        // left.
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals(33, shadowOf(activity).getResultCode());
        assertEquals(1, bookmarkRows());
    }

    /**
     * Returns null when no BROWSING card is shown, which the card-gone check relies on.
     */
    private static ProcessResultAdapter.CardViewHolder browsingCard(Activity page) {
        for (ProcessResultAdapter.CardViewHolder holder : ResultPage.holders(page)) {
            if (holder.mBaseCardData instanceof GeneralCardData && ((GeneralCardData) holder.mBaseCardData).getType()
                    == GeneralCardData.GeneralCardType.BROWSING) {
                return holder;
            }
        }
        return null;
    }

    private int bookmarkRows() {
        // Queries the fixture's BrowserProvider directly. With no selection it counts every
        // bookmarks row, visits and bookmarks alike.
        Cursor rows = app.getContentResolver().query(Uri.parse("content://browser/bookmarks"), null, null, null, null);
        int count = rows.getCount();
        rows.close();
        return count;
    }
}
