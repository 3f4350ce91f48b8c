/*
 * Drives the notification cleaner's screens under Robolectric: the guide, the clean list and the
 * settings with their per-app and master switches. Each test first resets the module's statics
 * through NotiTestSupport. It then installs fake packages, starts a NotificationMonitor and posts
 * notifications into it, and finally builds an activity and clicks its views. Work handed to the
 * task thread is awaited with drain(), and delayed main-thread work is reached by moving the
 * looper clock with idleFor. Assertions read the started intents, the in-memory history list, the
 * history database and the notification manager's shadow.
 */
package org.norralor.notiaggregatelib;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;
import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;
import org.norralor.notiaggregatelib.activity.NoticesSdkResultActivity;
import org.norralor.notiaggregatelib.activity.NoticesSdkSettingActivity;
import org.norralor.notiaggregatelib.db.HistoryDbHelper;
import org.norralor.notiaggregatelib.service.NotificationMonitor;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.smart.shield.MyApp;
import com.smart.shield.activity.ResultPage;
import com.smart.shield.activity.ResultSafetyActivity;
import com.smart.shield.view.card.model.BaseCardData;

import app.guide.AggregatePrefs;
import app.guide.PackageChangeHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.norralor.notiaggregatelib.NotiTestSupport.app;
import static org.norralor.notiaggregatelib.NotiTestSupport.drain;
import static org.norralor.notiaggregatelib.NotiTestSupport.idle;
import static org.norralor.notiaggregatelib.NotiTestSupport.install;
import static org.norralor.notiaggregatelib.NotiTestSupport.post;
import static org.norralor.notiaggregatelib.NotiTestSupport.show;
import static org.norralor.notiaggregatelib.NotiTestSupport.startMonitor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotiScreensTest {

    /**
     * reset() runs before every test because the module keeps its state in statics that outlive a
     * single test.
     */
    @Before
    public void setUp() throws Exception {
        NotiTestSupport.reset();
    }

    /**
     * Lets task-thread work that this test started finish before the next test's reset clears the
     * statics under it.
     */
    @After
    public void tearDown() throws Exception {
        drain();
    }

    /**
     * Moves the main looper's clock forward, so messages posted with a delay of up to that many
     * milliseconds run as well.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void guideOpensTheCleanScreenOnceAccessIsGranted() {
        // reset() already listed the monitor as an enabled listener, so setup() alone should start
        // the clean screen and finish the guide without any click.
        NoticesSdkGuideAvtivity guide = Robolectric.buildActivity(NoticesSdkGuideAvtivity.class).setup().get();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(NewNoticesSdkCleanAvtivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideButtonAsksForAccessWhenMissing() {
        // Overwrites the listener list that reset() filled, so the monitor is no longer listed and
        // the guide stays open.
        android.provider.Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", "");
        NoticesSdkGuideAvtivity guide = Robolectric.buildActivity(NoticesSdkGuideAvtivity.class).setup().get();
        assertNull(shadowOf(guide).getNextStartedActivity());

        // With access missing, the click should open the system's notification listener settings
        // rather than the clean screen.
        guide.findViewById(R.id.guide_activity_access_permission).performClick();

        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(guide).getNextStartedActivity().getAction());
        assertFalse(guide.isFinishing());

        // The guide overlay is expected only once 600 ms of delayed main-thread work has run, so
        // the clock is moved before the window manager's views are read.
        idleFor(600);
        android.view.WindowManager wm = (android.view.WindowManager) guide.getSystemService(android.content.Context.WINDOW_SERVICE);
        java.util.List<View> overlays = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        // The newest view added to the window manager is taken as the overlay; tapping its OK
        // button must remove it again.
        View overlay = overlays.get(overlays.size() - 1);
        assertTrue(overlay instanceof app.guide.UsageGuideView);
        overlay.findViewById(R.id.btn_ok).performClick();
        assertFalse(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().contains(overlay));
    }

    @Test
    public void cleanScreenListsHistoryAndCleanAllOpensTheResultOnce() throws Exception {
        install("com.example.chat");
        NotificationMonitor monitor = startMonitor();
        post(monitor, "com.example.chat", 1, "Anna");
        post(monitor, "com.example.chat", 2, "Bob");
        // Opened with fromNoti set, as the summary notification's intent opens it (see
        // NotificationMonitorTest), which leads the clean to the SDK result screen.
        NewNoticesSdkCleanAvtivity clean = Robolectric.buildActivity(NewNoticesSdkCleanAvtivity.class,
                new Intent(app(), NewNoticesSdkCleanAvtivity.class).putExtra("fromNoti", true)).setup().get();
        idle();

        RecyclerView list = (RecyclerView) clean.findViewById(R.id.clean_activity_data_container);
        // Three rows for two entries, with Bob, posted last, at index 1: the test expects one row
        // ahead of the entries and the newest entry first.
        assertEquals(3, list.getChildCount());
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.show_title)).getText().toString());

        clean.findViewById(R.id.clean_activity_clean).performClick();
        // The clean finishes through delayed main-thread work and then task-thread work, so the
        // clock is moved 6 seconds and the task thread is drained.
        idleFor(6000);
        drain();

        Intent result = shadowOf(clean).getNextStartedActivity();
        assertEquals(NoticesSdkResultActivity.class.getName(), result.getComponent().getClassName());
        // listSize carries the count of cleaned entries, here the two posted ones, and the second
        // assertion proves the result opened just once.
        assertEquals(2, result.getIntExtra("listSize", 0));
        assertNull(shadowOf(clean).getNextStartedActivity());
        assertTrue(clean.isFinishing());
        // After the clean, the cache, the database and the notification manager's shadow must all
        // be empty.
        assertEquals(0, CacheManager.getHistoryBeanList().size());
        assertEquals(0, HistoryDbHelper.getInstance(app()).loadAll().size());
        assertEquals(0, shadowOf((android.app.NotificationManager) app().getSystemService(NOTIFICATION_SERVICE)).size());
    }

    /**
     * Shortened name for the system service key used in the last assertion above.
     */
    private static final String NOTIFICATION_SERVICE = android.content.Context.NOTIFICATION_SERVICE;

    /**
     * The app as a new process starts it: the module's prefs, which it keeps in a static, are not
     * yet those of an earlier test's application when the app sets them up.
     */
    public static class NewProcessApp extends MyApp {
        @Override
        public void onCreate() {
            try {
                // Must run before super.onCreate(), which sets the prefs up; the reflective write
                // goes through setStatic.
                NotiTestSupport.setStatic(AggregatePrefs.class, "prefs", null);
            } catch (Exception e) {
                // onCreate cannot throw checked exceptions, so a reflection failure is rethrown as
                // an AssertionError that fails the test.
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    @Test
    @Config(application = NewProcessApp.class)
    public void inTheAppACleanOpensItsResultPageWithTheCount() throws Exception {
        install("com.example.chat", "com.example.news");
        NotificationMonitor monitor = startMonitor();
        post(monitor, "com.example.chat", 1, "Anna");
        post(monitor, "com.example.news", 2, "Headline");
        post(monitor, "com.example.news", 3, "Weather");
        NewNoticesSdkCleanAvtivity clean = Robolectric.buildActivity(NewNoticesSdkCleanAvtivity.class).setup().get();
        idle();
        clean.findViewById(R.id.clean_activity_clean).performClick();
        idleFor(6000);
        drain();

        Intent result = shadowOf(clean).getNextStartedActivity();
        assertEquals(ResultSafetyActivity.class.getName(), result.getComponent().getClassName());
        ResultSafetyActivity page = ResultPage.open(result);
        assertEquals("3 notifications cleaned", ResultPage.title(page));
        // Its cards: the boost and the battery ones, and no notification cleaner card.
        assertEquals(2, Collections.frequency(ResultPage.types(page), BaseCardData.CardType.GeneralCard));
    }

    @Test
    public void tappingAnEntryOpensItAndDropsIt() throws Exception {
        install("com.example.chat");
        NotificationMonitor monitor = startMonitor();
        post(monitor, "com.example.chat", 1, "Anna");
        NewNoticesSdkCleanAvtivity clean = Robolectric.buildActivity(NewNoticesSdkCleanAvtivity.class).setup().get();
        idle();

        RecyclerView list = (RecyclerView) clean.findViewById(R.id.clean_activity_data_container);
        // Child 0 is the row ahead of the entries, so child 1 is Anna's entry.
        list.getChildAt(1).performClick();
        idle();

        // The action is the one show() gave the notification's content intent, so the entry's own
        // PendingIntent was sent.
        assertEquals("open.com.example.chat", shadowOf(app()).getNextStartedActivity().getAction());
        assertEquals(0, CacheManager.getHistoryBeanList().size());
        // Only the row ahead of the entries is left once the single entry is dropped.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Looks only at the rows laid out in the RecyclerView and matches the app name text against
     * the package name the tests installed; an absent row fails with an AssertionError.
     */
    private static CheckBox rowSwitch(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.noti_app_name)).getText().toString())) {
                return (CheckBox) row.findViewById(R.id.noti_app_check);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static NoticesSdkSettingActivity openSettings() throws Exception {
        // drain() waits for the task thread, and the extra idle() then runs whatever that work
        // posted back to the main thread.
        NoticesSdkSettingActivity settings = Robolectric.buildActivity(NoticesSdkSettingActivity.class).setup().get();
        drain();
        idle();
        return settings;
    }

    /**
     * Trace: both apps start chosen, so the history holds two entries. Unchecking chat drops Anna
     * and leaves Carl in the bar, so the history stays at 1. Checking chat again takes Carl from
     * the bar, which brings the history to 2.
     */
    @Test
    public void perAppSwitchChangesWhatIsTaken() throws Exception {
        install("com.example.chat", "com.example.news");
        NotificationMonitor monitor = startMonitor();
        post(monitor, "com.example.chat", 1, "Anna");
        post(monitor, "com.example.news", 2, "Headline");
        NoticesSdkSettingActivity settings = openSettings();
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.setting_items_container);
        CheckBox chat = rowSwitch(list, "com.example.chat");
        assertTrue(chat.isChecked());

        chat.performClick();
        idle();
        assertFalse(PackageChangeHandler.getInstance().isShielded(app(), "com.example.chat"));
        assertEquals(1, CacheManager.getHistoryBeanList().size());
        post(monitor, "com.example.chat", 3, "Carl");
        assertEquals(1, monitor.getActiveNotifications().length);
        assertEquals(1, CacheManager.getHistoryBeanList().size());

        chat.performClick();
        idle();
        assertEquals(0, monitor.getActiveNotifications().length);
        assertEquals(2, CacheManager.getHistoryBeanList().size());
    }

    /**
     * The first click only opens a dialog, so interception is still on until its disable button is
     * tapped.
     */
    @Test
    public void masterSwitchAsksThenTurnsInterceptionOffAndBackOn() throws Exception {
        install("com.example.chat");
        NotificationMonitor monitor = startMonitor();
        post(monitor, "com.example.chat", 1, "Anna");
        NoticesSdkSettingActivity settings = openSettings();
        CheckBox toggle = (CheckBox) settings.findViewById(R.id.setting_checkbox_toggle);

        toggle.performClick();
        assertTrue(AggregatePrefs.isInterceptionEnabled(app()));
        ShadowDialog.getLatestDialog().findViewById(R.id.disable).performClick();
        idle();
        assertFalse(AggregatePrefs.isInterceptionEnabled(app()));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.mask_view).getVisibility());
        // Turning interception off empties the history, and Bob, shown afterwards and passed to
        // the monitor, stays in the bar.
        assertEquals(0, CacheManager.getHistoryBeanList().size());
        show(monitor, "com.example.chat", 2, "Bob");
        // Anna was already taken from the bar, so the only active notification is Bob.
        monitor.onNotificationPosted(monitor.getActiveNotifications()[0]);
        assertEquals(1, monitor.getActiveNotifications().length);

        toggle.performClick();
        // Turning interception back on is expected to sweep the bar within 200 ms of clock time,
        // which moves Bob into the history.
        idleFor(200);
        assertTrue(AggregatePrefs.isInterceptionEnabled(app()));
        assertEquals(0, monitor.getActiveNotifications().length);
        assertEquals("Bob", ((org.norralor.notiaggregatelib.data.HistoryBean) CacheManager.getHistoryBeanList().get(0)).title);
    }
}
