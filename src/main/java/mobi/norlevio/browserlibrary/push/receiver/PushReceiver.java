/*
 * Routes broadcasts from alarms and config changes to push handling. For a config change, the push
 * config version is compared with the one stored in preferences, and a newer version triggers a
 * reschedule; a push-config change is handed to AppConfigManager. Notification show actions are
 * identified by an extra rather than by the action, and they forward the wrapped intent to
 * PushService in a Bundle. Delete forwards the push ID, and each alarm or time-check action is
 * passed to PushService with no extras. Unknown actions are ignored.
 */
package mobi.norlevio.browserlibrary.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import mobi.norlevio.browserlibrary.push.PushConstants;
import mobi.norlevio.browserlibrary.push.service.PushService;

import org.dragonboy.alog.ALog;

import app.guide.AppConfigManager;
import app.guide.PushScheduler;
import app.guide.PrefUtil;

public class PushReceiver extends BroadcastReceiver {

    private final String logTag = "PushAlarmReceiver";
    /**
     * Preference key for the last handled push config version; changing it loses the stored
     * version, so the next config broadcast reschedules again.
     */
    private final String versionKey = "PUHS_VERSION_KRY";

    public PushReceiver() {
        super();
    }

    private long getLastPushVersion(Context context) {
        // Returns -1 when nothing is stored, so on first run any version of 0 or more passes the
        // check.
        return PrefUtil.getLong(context, versionKey, -1L);
    }

    private void saveLastPushVersion(Context context, long version) {
        PrefUtil.putLong(context, versionKey, version);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            ALog.d(logTag, 2, "onReceive:PushAlarmReceiver");
            String action = intent.getAction();
            String pushShowAction = intent.getStringExtra(PushConstants.Extras.showAction);
            // Normalizing to "" lets the show-action branches call equalsIgnoreCase on it without
            // a null check.
            if (TextUtils.isEmpty(pushShowAction)) pushShowAction = "";

            // Comparisons ignore case. Branch order matters because the show-action checks test
            // the extra: an intent whose action matches an earlier branch never reaches them.
            if (action.equalsIgnoreCase("com.smart.shield.APP_CONFIG_CHANGE")) {
                long lastVersion = getLastPushVersion(context);
                AppConfigManager appConfigManager = AppConfigManager.getInstance(context);
                long currentVersion = appConfigManager.getPushConfigBean().getVersion();
                // Only a strictly higher version reschedules; for example, stored 5 with current 5
                // is ignored. The version is saved before rescheduling, so it stays recorded even
                // if reschedule throws.
                if (lastVersion <  currentVersion) {
                    ALog.d("PushManager", 4, "push 配置更新了 :" + currentVersion + " lastVersion:" + lastVersion);
                    saveLastPushVersion(context, currentVersion);
                    PushScheduler.reschedule(context,true);
                }
            } else if (action.equalsIgnoreCase("com.smart.shield.APP_PUSH_CONFIG_CHANGE")) {
                AppConfigManager.onPushConfigChanged(context);
            } else if (pushShowAction.equalsIgnoreCase("com.smart.shield.NOTIFICATION_SHOW_ACTION")) {
                Bundle bundle = new Bundle();
                // Only the wrapped PUSH_INTENT_KEY parcelable and the show action are copied; any
                // other extras on the incoming intent are dropped.
                bundle.putParcelable("PUSH_INTENT_KEY", intent.getParcelableExtra("PUSH_INTENT_KEY"));
                bundle.putString(PushConstants.Extras.showAction, "com.smart.shield.NOTIFICATION_SHOW_ACTION");
                PushService.startPushAction(context, action, bundle);
            } else if (pushShowAction.equalsIgnoreCase("com.smart.shield.NOTIFICATION_SHOW_PERSIST_ACTION")) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("PUSH_INTENT_KEY", intent.getParcelableExtra("PUSH_INTENT_KEY"));
                bundle.putString(PushConstants.Extras.showAction, "com.smart.shield.NOTIFICATION_SHOW_PERSIST_ACTION");
                PushService.startPushAction(context, action, bundle);
            } else if ("com.smart.shield.ACTION_DELETE_PUSH".equalsIgnoreCase(action)) {
                // A missing pushId extra becomes -1 and is still forwarded.
                int pushId = intent.getIntExtra(PushConstants.Extras.pushId, -1);
                Bundle bundle = new Bundle();
                bundle.putInt(PushConstants.Extras.pushId, pushId);
                PushService.startPushAction(context, action, bundle);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_LOW_POWER_ALARM")) { // 低电量闹钟响应处理
                // This and the later alarm and time-check branches pass the literal action string
                // with a null bundle.
                PushService.startPushAction(context, "com.smart.shield.ACTION_LOW_POWER_ALARM", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_MEMORY_CLEAN_ALARM")) { // 内存垃圾闹钟响应处理
                PushService.startPushAction(context, "com.smart.shield.ACTION_MEMORY_CLEAN_ALARM", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_JUNK_FOND_ALARM")) { // 垃圾发现闹钟响应处理
                PushService.startPushAction(context, "com.smart.shield.ACTION_JUNK_FOND_ALARM", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_PRIVATE_CLEAN_ALARM")) { // 隐私清理闹钟响应处理
                PushService.startPushAction(context, "com.smart.shield.ACTION_PRIVATE_CLEAN_ALARM", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_PROMT_SCAN_ALARM")) {
                PushService.startPushAction(context, "com.smart.shield.ACTION_PROMT_SCAN_ALARM", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_PROMT_LONG_SCAN_ALARM")) {
                PushService.startPushAction(context, "com.smart.shield.ACTION_PROMT_LONG_SCAN_ALARM", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_CPU_COOL_ALARM")) { // CPU温度过热定时任务
                PushService.startPushAction(context, "com.smart.shield.ACTION_CPU_COOL_ALARM", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_APP_LOCKER_ALARM")) { // 应用加密 guide push
                PushService.startPushAction(context, "com.smart.shield.ACTION_APP_LOCKER_ALARM", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_APP_LOCKER_SNOOPER_ALARM")) { // 应用加密 guide push
                PushService.startPushAction(context, "com.smart.shield.ACTION_APP_LOCKER_SNOOPER_ALARM", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_PUSH_VIRUS_UPDATE_ALARM")) { // 病毒库升级
                PushService.startPushAction(context, "com.smart.shield.ACTION_PUSH_VIRUS_UPDATE_ALARM", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_FAST_TIME_CHECK")) {
                PushService.startPushAction(context, "com.smart.shield.ACTION_FAST_TIME_CHECK", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_SLOW_TIME_CHECK")) {
                PushService.startPushAction(context, "com.smart.shield.ACTION_SLOW_TIME_CHECK", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_SLOWER_TIME_CHECK")) {
                PushService.startPushAction(context, "com.smart.shield.ACTION_SLOWER_TIME_CHECK", null);
            } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_SLOWEST_TIME_CHECK")) {
                PushService.startPushAction(context, "com.smart.shield.ACTION_SLOWEST_TIME_CHECK", null);
            }
        }
    }
}
