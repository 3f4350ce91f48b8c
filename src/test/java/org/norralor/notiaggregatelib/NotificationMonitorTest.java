/*
 * Checks how NotificationMonitor takes notifications from the status bar into the history: which
 * apps it takes, how reposts and stored entries merge, and how package changes alter the history.
 * Each test resets the statics, installs fake packages and posts into a monitor through
 * NotiTestSupport. Assertions compare the bar's active notifications, CacheManager's in-memory
 * list and, after drain(), the HistoryDbHelper table. The summary notification the monitor posts
 * itself is read back from the notification manager's shadow.
 */
package org.norralor.notiaggregatelib;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.service.notification.StatusBarNotification;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;
import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.db.HistoryDbHelper;
import org.norralor.notiaggregatelib.receiver.AppsChangedReceiver;
import org.norralor.notiaggregatelib.service.NotificationMonitor;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.guide.PackageChangeHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class NotificationMonitorTest {

    @Before
    public void setUp() throws Exception {
        NotiTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        drain();
    }

    private static List<HistoryBean> history() {
        return CacheManager.getHistoryBeanList();
    }

    private static NotificationManager manager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void chosenAppsNotificationLeavesTheBarAndIsCounted() throws Exception {
        install("com.example.chat");
        NotificationMonitor monitor = startMonitor();
        post(monitor, "com.example.chat", 7, "Anna");

        // A chosen app's notification is expected to leave the bar at once and appear in the
        // history with its title, text and content intent.
        assertEquals(0, monitor.getActiveNotifications().length);
        assertEquals(1, history().size());
        assertEquals("Anna", history().get(0).title);
        assertEquals("text of Anna", history().get(0).content);
        assertTrue(history().get(0).pendingIntent != null);

        List<Notification> shown = shadowOf(manager()).getAllNotifications();
        assertEquals(1, shown.size());
        // The monitor's own summary notification should open the clean screen with fromNoti set.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NewNoticesSdkCleanAvtivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("fromNoti", false));

        // The database write runs on the task thread, so it is awaited before loadAll().
        drain();
        assertEquals(1, HistoryDbHelper.getInstance(app()).loadAll().size());
    }

    @Test
    public void skipsOwnOngoingAndUnchosenNotifications() throws Exception {
        install("com.example.chat", "com.example.game");
        NotificationMonitor monitor = startMonitor();
        // The game is turned off for shielding, while the chat stays chosen as an installed app.
        PackageChangeHandler.getInstance().setShielded(app(), "com.example.game", false);
        post(monitor, "com.example.game", 1, "Play");
        post(monitor, app().getPackageName(), 2, "Own");
        StatusBarNotification ongoing = show(monitor, "com.example.chat", 3, "Call");
        // The flag is set on the notification the monitor lists before it is told of the post, so
        // the monitor sees an ongoing notification.
        ongoing.getNotification().flags |= Notification.FLAG_ONGOING_EVENT;
        monitor.onNotificationPosted(ongoing);
        idle();

        assertEquals(0, history().size());
        // None of the three is taken: the game is not chosen, the app's own package is skipped and
        // the ongoing one stays, so no summary notification is shown.
        assertEquals(3, monitor.getActiveNotifications().length);
        assertEquals(0, shadowOf(manager()).size());
    }

    @Test
    public void repostUnderSameIdReplacesTheEntry() throws Exception {
        install("com.example.chat");
        NotificationMonitor monitor = startMonitor();
        post(monitor, "com.example.chat", 7, "Anna");
        // Same package and id 7, so the entry is replaced rather than added; Bob, with a new id,
        // is added ahead of it.
        post(monitor, "com.example.chat", 7, "Anna again");
        post(monitor, "com.example.chat", 8, "Bob");

        assertEquals(2, history().size());
        assertEquals("Bob", history().get(0).title);
        assertEquals("Anna again", history().get(1).title);
    }

    @Test
    public void storedHistoryIsLoadedAndSweptAtStart() throws Exception {
        install("com.example.chat");
        HistoryBean old = new HistoryBean();
        old.packname = "com.example.chat";
        old.id = 1;
        old.title = "Stored";
        old.postTime = 1000L;
        // The stored entry's postTime of 1000 is far below the when times show() gives.
        HistoryDbHelper.getInstance(app()).insert(old);

        NotificationMonitor monitor = org.robolectric.Robolectric.buildService(NotificationMonitor.class).create().get();
        // Shown before onListenerConnected, so the notification is already in the bar when the
        // monitor connects and sweeps it.
        show(monitor, "com.example.chat", 2, "Showing");
        monitor.onListenerConnected();
        idle();

        assertEquals(2, history().size());
        // The test expects the swept notification ahead of the stored one and the bar left empty.
        assertEquals("Showing", history().get(0).title);
        assertEquals("Stored", history().get(1).title);
        assertEquals(0, monitor.getActiveNotifications().length);
    }

    @Test
    public void removedAppsEntriesGo() throws Exception {
        install("com.example.chat", "com.example.news");
        NotificationMonitor monitor = startMonitor();
        post(monitor, "com.example.chat", 1, "Anna");
        post(monitor, "com.example.news", 2, "Headline");

        Intent removed = new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.chat"));
        new AppsChangedReceiver().onReceive(app(), removed);
        // idle() runs what the receiver posted to the main thread and drain() waits for the
        // database work, which must then hold only the news entry.
        idle();
        drain();

        assertEquals(1, history().size());
        assertEquals("com.example.news", history().get(0).packname);
        assertEquals(1, HistoryDbHelper.getInstance(app()).loadAll().size());
    }

    @Test
    public void newlyInstalledAppIsChosen() throws Exception {
        install("com.example.chat");
        // The handler is first built here, after reset(), and the chat installed before that
        // counts as chosen.
        assertTrue(PackageChangeHandler.getInstance().isShielded(app(), "com.example.chat"));
        install("com.example.mail");
        // The mail app installed after the handler was built is not chosen until
        // ACTION_PACKAGE_ADDED reaches the receiver.
        assertFalse(PackageChangeHandler.getInstance().isShielded(app(), "com.example.mail"));

        new AppsChangedReceiver().onReceive(app(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.mail")));

        assertTrue(PackageChangeHandler.getInstance().isShielded(app(), "com.example.mail"));
    }
}
