/*
 * Handles local broadcasts for the notification aggregator and keeps three stores in step: the
 * database, through NotiAggregateIntentService requests; the in-memory data in CacheManager; and
 * the monitor's history view. In each branch that changes history, persistence and cache are
 * updated first and then the monitor is told to refresh. The five action strings match the
 * IntentFilter built in MonitorHandler for message 2.
 */
package app.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.norralor.notiaggregatelib.db.NotiAggregateIntentService;
import org.norralor.notiaggregatelib.service.NotificationMonitor;
import org.norralor.notiaggregatelib.util.CacheManager;

public class AggregateReceiver extends BroadcastReceiver {
    final NotificationMonitor monitor;
    public AggregateReceiver(NotificationMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "history_bean_list_update":
                // The intent must carry extras; a missing flag reads as false, which takes the
                // removal branch.
                boolean isAdd = intent.getExtras().getBoolean("is_add_historybean");
                String packageName = intent.getExtras().getString("update_pack_name");
                if (isAdd) {
                    NotificationMonitor.addHistory(monitor,packageName);
                    NotificationMonitor.updateAggregate(monitor,packageName);
                } else {
                    NotiAggregateIntentService.requestRemovePackage(context, packageName);
                    CacheManager.getBeanHandler().removeByPackage(packageName);
                    monitor.notifyHistoryChanged();
                }
                break;
            case "setting_switch_update":
                // Reads the saved preference rather than an extra, so the sender must call
                // AggregatePrefs.setInterceptionEnabled before broadcasting.
                boolean isChecked = AggregatePrefs.isInterceptionEnabled(context);
                if (isChecked) {
                    // In MonitorHandler, what == 1 records and removes the currently active
                    // notifications; here it runs 100 ms later.
                    monitor.handler.sendEmptyMessageDelayed(1,100);
                } else {
                    NotiAggregateIntentService.requestCleanAll(context);
                    CacheManager.getHistoryBeanList().clear();
                    monitor.onInterceptionDisabled();
                }
                break;

            case "notification_cancle_by_id":
                int notificationId = intent.getExtras().getInt("notification_id");
                String packName = intent.getExtras().getString("update_pack_name");
                NotificationMonitor.log(monitor,"cancel_by_id======id==" + notificationId + "packageName===" + packName);
                NotiAggregateIntentService.requestDeleteItem(context, packName, notificationId);

                CacheManager.getBeanHandler().removeHistory(notificationId, packName);
                monitor.notifyHistoryChanged();
                break;
            case "package_removed":
                // The removed package may be the owner recorded in the lock file; canUse re-checks
                // and can pass ownership to this app.
                boolean canUse = FileLockManager.getInstance().canUse(context);
                NotificationMonitor.setCanUse(canUse);
                // With a null default, an intent without this extra only refreshes the lock state.
                String removedPackage = intent.getExtras().getString("packagename", null);
                if (removedPackage != null) {
                    NotiAggregateIntentService.requestRemovePackage(context, removedPackage);
                    CacheManager.getBeanHandler().removeByPackage(removedPackage);
                    monitor.notifyHistoryChanged();
                }

                break;
            case "notification_clean":
                CacheManager.getHistoryBeanList().clear();
                NotiAggregateIntentService.requestCleanAll(context);
                monitor.notifyHistoryChanged();
                break;
            default:
                break;
        }
    }
}
