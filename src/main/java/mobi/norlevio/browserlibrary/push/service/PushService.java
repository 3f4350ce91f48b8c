/*
 * Turns notification clicks, notification dismissals and scheduled alarms into work for
 * PushDispatcher. Each request arrives as an intent and runs in turn on the IntentService worker
 * thread. Callers go through startPushAction, which packs a Bundle under the "pushBunder" extra.
 * onHandleIntent reads START_TYPE from that bundle to tell plain and persistent notification
 * clicks apart, and otherwise routes by the intent action. A click opens the target carried as a
 * nested Intent under "PUSH_INTENT_KEY" and then closes the notification shade through
 * collapseStatusBar.
 */
package mobi.norlevio.browserlibrary.push.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Method;

import mobi.norlevio.browserlibrary.push.PushConstants;

import app.guide.NotificationStats;
import app.guide.Logger;
import app.guide.PushDispatcher;
import app.guide.FlashLightManager;
import app.guide.StringUtil;

public class PushService extends IntentService {
    public PushService() {
        super("PushService");
    }

    public PushService(String name) {
        super(name);
    }

    /**
     * The action string picks the branch in onHandleIntent. With a null bundle no START_TYPE is
     * sent, so only the action is checked.
     */
    public static void startPushAction(final Context context, final String action, final Bundle bundle) {
        final Intent serviceIntent = new Intent(context, PushService.class);
        if (bundle != null) {
            serviceIntent.putExtra("pushBunder", bundle);
        }
        serviceIntent.setAction(action);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startService(serviceIntent);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final String action = intent.getAction();
        final Bundle bundle = intent.getBundleExtra("pushBunder");
        // startType is non-empty only when a bundle exists, so the click branches below read
        // bundle without checking it for null.
        String startType = "";
        if (bundle != null) {
            startType = bundle.getString(PushConstants.Extras.START_TYPE);
        }
        if (TextUtils.isEmpty(startType)) {
            startType = "";
        }

        // This is a separate if, so after a plain click the code still goes on to match the action
        // against the chain below.
        if (startType.equalsIgnoreCase("com.smart.shield.NOTIFICATION_SHOW_ACTION")) { //  点击通知栏
            final Intent click_intent = bundle.getParcelable("PUSH_INTENT_KEY");
            if (click_intent == null) {
                return;
            }
            // A missing id falls back to -1, and that value is passed to cancel unchanged.
            final int notify_id = click_intent.getIntExtra(PushConstants.Extras.NOTIFY_ID, -1);
            Logger.debug(StringUtil.valueOf(notify_id));
            // The click is counted before the notification is cancelled and its target opened.
            NotificationStats.increase(1);
            PushDispatcher.getInstance(this).cancel(notify_id);
            startActivity(click_intent);
            collapseStatusBar(this);
        }

        if (startType.equalsIgnoreCase("com.smart.shield.NOTIFICATION_SHOW_PERSIST_ACTION")) { //  点击常驻通知栏
            final Intent click_intent = bundle.getParcelable("PUSH_INTENT_KEY");
            if (click_intent != null) {
                final int notify_id = click_intent.getIntExtra(PushConstants.Extras.NOTIFY_ID, -1);
                Logger.debug(StringUtil.valueOf(notify_id));
                NotificationStats.increase(1);
                // For id 1005 the nested intent is started as a service after FlashLightManager is
                // prepared, and any exception from either step is swallowed. Every other id opens
                // an activity and collapses the shade. The persistent notification is never
                // cancelled here.
                if (notify_id == 1005) {
                    try {
                        FlashLightManager.getInstance(this).prepare();
                        if (click_intent != null) {
                            startService(click_intent);
                        }
                    } catch (final Exception exception) {
                        // ignored
                    }
                } else {
                    startActivity(click_intent);
                    collapseStatusBar(this);
                }
            }
        } else if ("com.smart.shield.ACTION_DELETE_PUSH".equalsIgnoreCase(action)) {
            if (bundle != null) {
                final int notify_id = bundle.getInt(PushConstants.Extras.NOTIFY_ID, -1);
                PushDispatcher.getInstance(this).cancel(notify_id);
            }
        } else if (action.equals("com.smart.shield.ACTION_FAST_TIME_CHECK")) {
            // The fast, slow and slower checks call their own dispatcher methods and match the
            // action case-sensitively. The remaining alarms, most matched ignoring case, all pass
            // their action string to onAlarm.
            PushDispatcher.getInstance(this).fastTimeCheck();
        } else if (action.equals("com.smart.shield.ACTION_SLOW_TIME_CHECK")) {
            PushDispatcher.getInstance(this).slowTimeCheck();
        } else if (action.equals("com.smart.shield.ACTION_SLOWER_TIME_CHECK")) {
            PushDispatcher.getInstance(this).slowerTimeCheck();
        } else if (action.equals("com.smart.shield.ACTION_SLOWEST_TIME_CHECK")) {
            PushDispatcher.getInstance(this).onAlarm(action);
        } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_LOW_POWER_ALARM")) {
            PushDispatcher.getInstance(this).onAlarm(action);
        } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_MEMORY_CLEAN_ALARM")) {
            PushDispatcher.getInstance(this).onAlarm(action);
        } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_JUNK_FOND_ALARM")) {
            PushDispatcher.getInstance(this).onAlarm(action);
        } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_PRIVATE_CLEAN_ALARM")) {
            PushDispatcher.getInstance(this).onAlarm(action);
        } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_PROMT_SCAN_ALARM")) {
            PushDispatcher.getInstance(this).onAlarm(action);
        } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_PROMT_LONG_SCAN_ALARM")) {
            PushDispatcher.getInstance(this).onAlarm(action);
        } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_CPU_COOL_ALARM")) {
            PushDispatcher.getInstance(this).onAlarm(action);
        } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_APP_LOCKER_ALARM")) {
            PushDispatcher.getInstance(this).onAlarm(action);
        } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_APP_LOCKER_SNOOPER_ALARM")) {
            PushDispatcher.getInstance(this).onAlarm(action);
        } else if (action.equalsIgnoreCase("com.smart.shield.ACTION_PUSH_VIRUS_UPDATE_ALARM")) {
            PushDispatcher.getInstance(this).onAlarm(action);
        }
    }

    /**
     * Closes the notification shade by reflection on the "statusbar" system service. API 16 and
     * below expose collapse, and later versions expose collapsePanels. Any failure, such as the
     * method not being found, is only printed.
     */
    public static void collapseStatusBar(final Context context) {
        try {

            final Object statusBarService = context.getSystemService("statusbar");
            Method collapse = null;

            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }

            collapse.invoke(statusBarService);

        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }
}
