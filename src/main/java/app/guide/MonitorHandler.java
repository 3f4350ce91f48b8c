/*
 * Runs the notification monitor's deferred work on the handler's thread, chosen by message code.
 * Code 1 goes through the active status bar notifications, recording and removing each one not
 * skipped, then broadcasts "notificition.come" and refreshes history. Code 2 registers the
 * monitor's receiver for the five actions that AggregateReceiver handles. Any exception in code 1
 * ends that pass without a broadcast.
 */
package app.guide;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import org.norralor.notiaggregatelib.service.NotificationMonitor;

public class MonitorHandler extends Handler {
    final NotificationMonitor monitor;

    public MonitorHandler(NotificationMonitor monitor) {
        // super() binds to the calling thread's Looper, so the handler must be built on a thread
        // that has one.
        super();
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    StatusBarNotification[] notifications = monitor.getActiveNotifications();
                    // With no active notifications, neither the broadcast nor the refresh is sent.
                    if (notifications.length != 0) {
                        for (StatusBarNotification sbn : notifications) {

                            // Skipped notifications stay in the status bar and are not recorded.
                            if (NotificationMonitor.shouldSkip(monitor,sbn)) {
                                continue;
                            }
                            // Recording comes before removal, so the notification stays in history
                            // after it leaves the bar.
                            NotificationMonitor.recordNotification(monitor,sbn);
                            NotificationMonitor.removeNotification(monitor,sbn);
                        }
                        LocalBroadcastManager.getInstance(monitor.getApplicationContext()).sendBroadcast(new Intent("notificition.come"));
                        monitor.notifyHistoryChanged();
                    }
                } catch (Exception e) {

                }
                break;

            case 2:
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(monitor.getApplicationContext());
                IntentFilter filter = new IntentFilter();
                filter.addAction("history_bean_list_update");
                filter.addAction("setting_switch_update");
                filter.addAction("package_removed");
                filter.addAction("notification_clean");
                filter.addAction("notification_cancle_by_id");
                broadcastManager.registerReceiver(NotificationMonitor.getReceiver(monitor), filter);
        }


    }
}
