/*
 * A notification listener service that takes chosen apps' notifications into the shared history.
 * onCreate builds the handler and the local receiver, asks FileLockManager whether this app may
 * intercept, fills the history once and posts message 2; connecting posts message 1 and refreshes
 * the count notification. Each posted notification first passes shouldSkip. It is then recorded
 * and persisted, cancelled from the status bar, and announced while the count is refreshed. The
 * static canUse flag and CacheManager's list are the state every method shares.
 */
package org.norralor.notiaggregatelib.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Collections;
import java.util.List;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;
import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.db.NotiAggregateIntentService;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.norralor.notiaggregatelib.util.LogUtil;

import app.guide.AggregatePrefs;
import app.guide.AggregateReceiver;
import app.guide.FileLockManager;
import app.guide.HistoryTimeComparator;
import app.guide.MonitorHandler;
import app.guide.PackageChangeHandler;

/**
 * Bound by the system once the user grants notification access. Notifications of the apps chosen
 * in settings leave the status bar and go into the history; one ongoing notification shows how
 * many are held and opens the clean screen.
 */
public class NotificationMonitor extends NotificationListenerService {

    /**
     * Fixed id, so each notify replaces the one count notification and each cancel removes it.
     */
    private static final int AGGREGATE_ID = 0x4e4f;

    /** Whether this app, and not another one bundling the cleaner, does the intercepting. */
    private static boolean canUse;

    public Handler handler;

    private BroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new MonitorHandler(this);
        receiver = new AggregateReceiver(this);
        setCanUse(FileLockManager.getInstance().canUse(this));
        // Runs before the messages are posted, so their handling sees the stored history; it loads
        // only on the first call in the process.
        CacheManager.loadHistory(this);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Sweeps what is already showing, then shows the count of the history.
        handler.sendEmptyMessage(1);
        notifyHistoryChanged();
    }

    @Override
    public void onDestroy() {
        // Drops every pending message so that none runs against a destroyed service.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (shouldSkip(this, sbn)) {
            return;
        }
        // Recording reads the notification before it is cancelled, and the count is refreshed last
        // so that it includes the new entry.
        recordNotification(this, sbn);
        removeNotification(this, sbn);
        updateAggregate(this, sbn.getPackageName());
    }

    /** Shows the ongoing count notification, or takes it away when nothing is held. */
    public void notifyHistoryChanged() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Example: with 3 entries, interception on and canUse true, the title uses the plural form
        // for 3 with 3 filled in; with 0 entries the notification is cancelled.
        int count = CacheManager.getHistoryBeanList().size();
        if (count == 0 || !AggregatePrefs.isInterceptionEnabled(this) || !canUse) {
            manager.cancel(AGGREGATE_ID);
            return;
        }
        Intent intent = new Intent(this, NewNoticesSdkCleanAvtivity.class);
        intent.putExtra("fromNoti", true);
        intent.putExtra("label", CacheManager.label);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras, so a tap carries the current label.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.noti_aggregate_small)
                .setContentTitle(getResources().getQuantityString(R.plurals.noti_aggregate_title, count, count))
                .setContentText(getString(R.string.noti_aggregate_text))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        manager.notify(AGGREGATE_ID, notification);
    }

    /**
     * Removes only the count notification; the history list and the database are left as they are.
     */
    public void onInterceptionDisabled() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(AGGREGATE_ID);
    }

    /** A newly chosen app: its notifications now showing go into the history. */
    public static void addHistory(NotificationMonitor monitor, String packageName) {
        // A null result is taken as nothing showing. Unlike onNotificationPosted, this loop
        // neither refreshes the count nor broadcasts.
        StatusBarNotification[] notifications = monitor.getActiveNotifications();
        if (notifications == null) {
            return;
        }
        for (StatusBarNotification sbn : notifications) {
            if (sbn.getPackageName().equals(packageName) && !shouldSkip(monitor, sbn)) {
                recordNotification(monitor, sbn);
                removeNotification(monitor, sbn);
            }
        }
    }

    /**
     * Tells local listeners of a change through the "notificition.come" action, then refreshes the
     * count notification.
     */
    public static void updateAggregate(NotificationMonitor monitor, String packageName) {
        LocalBroadcastManager.getInstance(monitor.getApplicationContext()).sendBroadcast(new Intent("notificition.come"));
        monitor.notifyHistoryChanged();
    }

    public static void log(NotificationMonitor monitor, String message) {
        LogUtil.d("NotificationMonitor", message);
    }

    public static void setCanUse(boolean value) {
        canUse = value;
    }

    /**
     * Taken are only clearable notifications of the chosen apps, while interception is on and this
     * app holds the feature; never this app's own.
     */
    public static boolean shouldSkip(NotificationMonitor monitor, StatusBarNotification sbn) {
        if (!canUse || !AggregatePrefs.isInterceptionEnabled(monitor)) {
            return true;
        }
        // Skipping this package keeps the count notification out of its own history.
        if (sbn.getPackageName().equals(monitor.getPackageName()) || sbn.isOngoing() || !sbn.isClearable()) {
            return true;
        }
        return !PackageChangeHandler.getInstance().isShielded(monitor, sbn.getPackageName());
    }

    /**
     * Puts the notification into the history, newest first. A notification its app posts again
     * under the same id replaces the earlier entry.
     */
    public static void recordNotification(NotificationMonitor monitor, StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        Bundle extras = NotificationCompat.getExtras(notification);
        List list = CacheManager.getHistoryBeanList();
        HistoryBean bean = null;
        // Linear scan for the entry with the same app and id; the loop does not stop early, so
        // with duplicates the last match would be kept.
        for (Object item : list) {
            HistoryBean old = (HistoryBean) item;
            if (old.id == sbn.getId() && old.packname.equals(sbn.getPackageName())) {
                bean = old;
            }
        }
        boolean isNew = bean == null;
        if (isNew) {
            bean = new HistoryBean();
            bean.packname = sbn.getPackageName();
            bean.id = sbn.getId();
        }
        // Title and text come from the notification extras; if both are missing, the ticker text
        // becomes the content, and it may itself be null.
        bean.title = extras != null ? textOf(extras.getCharSequence(NotificationCompat.EXTRA_TITLE)) : null;
        bean.content = extras != null ? textOf(extras.getCharSequence(NotificationCompat.EXTRA_TEXT)) : null;
        if (bean.title == null && bean.content == null) {
            bean.content = textOf(notification.tickerText);
        }
        bean.postTime = sbn.getPostTime();
        bean.pendingIntent = notification.contentIntent;
        // A new entry goes to the front and is added through requestAddNoti. An existing one is
        // sent as UPDATE_NOTI with the bean serialized, so its stored row is rewritten in place.
        if (isNew) {
            list.add(0, bean);
            NotiAggregateIntentService.requestAddNoti(monitor.getApplicationContext(), bean);
        } else {
            Intent update = new Intent(monitor, NotiAggregateIntentService.class);
            update.setAction("org.norralor.notiaggregatelib.db.action.UPDATE_NOTI");
            update.putExtra("historyBean", bean);
            monitor.startService(update);
        }
        // Sorting after each change keeps the order when an updated entry's post time has moved:
        // an entry posted at 100 and reposted at 200 leaves its old place.
        Collections.sort(list, new HistoryTimeComparator());
    }

    private static String textOf(CharSequence text) {
        return text != null ? text.toString() : null;
    }

    public static void removeNotification(NotificationMonitor monitor, StatusBarNotification sbn) {
        // From API 21 a notification is cancelled by its key; older systems take the package, tag
        // and id.
        if (Build.VERSION.SDK_INT >= 21) {
            monitor.cancelNotification(sbn.getKey());
        } else {
            monitor.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
        }
    }

    public static BroadcastReceiver getReceiver(NotificationMonitor monitor) {
        return monitor.receiver;
    }
}
