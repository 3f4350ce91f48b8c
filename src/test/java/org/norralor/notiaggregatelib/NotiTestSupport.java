/*
 * Shared helpers for the notification cleaner tests. reset() clears the statics the module keeps
 * across tests, after letting pending task-thread work finish, and grants the monitor listener
 * access. install() adds fake packages, startMonitor() connects a NotificationMonitor, and show()
 * or post() put notifications in its status bar. drain() and idle() let queued work run on the
 * task thread and the main looper before a test asserts.
 */
package org.norralor.notiaggregatelib;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.norralor.notiaggregatelib.service.NotificationMonitor;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.guide.AggregatePrefs;
import app.guide.PackageChangeHandler;
import app.guide.TaskRunner;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the notification cleaner tests: the module keeps its state in statics. */
final class NotiTestSupport {

    /**
     * Counts every notification built by show(); it is never reset, so each later notification
     * gets a strictly later when time.
     */
    private static int shown;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * drain() comes first so the previous test's queued tasks finish before the singletons and
     * flags they use are cleared.
     */
    static void reset() throws Exception {
        drain();
        setStatic(AggregatePrefs.class, "prefs", null);
        setStatic(CacheManager.class, "loaded", false);
        setStatic(PackageChangeHandler.class, "instance", null);
        setStatic(Class.forName("org.norralor.notiaggregatelib.db.HistoryDbHelper"), "instance", null);
        CacheManager.getHistoryBeanList().clear();
        // Adds the monitor as a package/class component to the enabled listener setting, which the
        // guide treats as access granted.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                app().getPackageName() + "/" + NotificationMonitor.class.getName());
    }

    /**
     * getDeclaredField finds only fields declared in that very class and throws
     * NoSuchFieldException otherwise; passing a null target works because the fields are static.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Waits until the task thread has run everything handed to it, then runs the main looper. */
    static void drain() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        // Appends a task that counts the latch down; the wait below ends once the task thread
        // reaches it.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        });
        // Waits 5 seconds at most, and the await result is not checked, so a timeout does not fail
        // here.
        latch.await(5, TimeUnit.SECONDS);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Each fake package gets an ApplicationInfo whose package name and name are both set
            // to that package name.
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.name = name;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
    }

    static NotificationMonitor startMonitor() {
        NotificationMonitor monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        // Calls the connect callback the system would call after binding; the idle() runs what it
        // posts.
        monitor.onListenerConnected();
        idle();
        return monitor;
    }

    /** Shows a notification of the app in the monitor's status bar and returns it. */
    static StatusBarNotification show(NotificationMonitor monitor, String pkg, int id, String title) {
        // The request code is the id, so notifications with different ids get distinct
        // PendingIntents; the "open." + pkg action is what the tests look for when an entry is
        // opened.
        PendingIntent open = PendingIntent.getActivity(app(), id, new Intent("open." + pkg), 0);
        Notification notification = new Notification.Builder(app())
                .setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(title)
                .setContentText("text of " + title)
                .setContentIntent(open)
                .setWhen(1000000L + 1000L * ++shown)
                .build();
        // The shadow returns the new notification's key, and the loop finds the matching
        // StatusBarNotification so callers hold the same object the monitor lists.
        String key = shadowOf(monitor).addActiveNotification(pkg, id, notification);
        for (StatusBarNotification sbn : monitor.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                return sbn;
            }
        }
        throw new AssertionError("not shown: " + key);
    }

    /** Shows the notification and tells the monitor it was posted. */
    static StatusBarNotification post(NotificationMonitor monitor, String pkg, int id, String title) {
        // post() is show() plus the posted callback and an idle(), the order the system follows.
        StatusBarNotification sbn = show(monitor, pkg, id, title);
        monitor.onNotificationPosted(sbn);
        idle();
        return sbn;
    }

    private NotiTestSupport() {
    }
}
