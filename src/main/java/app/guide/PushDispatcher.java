/*
 * Maps alarm actions to newly built checkers and runs them in fast, slow and slower batches, plus
 * a daily batch fired by the slowest alarm. A checker that throws is logged, and the rest still
 * run. dispatch shows a push and, only when it was shown, records its type in PushShowHistory and
 * stores the dispatch time in PrefUtil. Install events ask ScanManager for a verdict and build a
 * risk push or a dangerous install push, each run through its own checker.
 */
package app.guide;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.smart.shield.AvlConstants;
import com.smart.shield.R;
import com.smart.shield.mgr.ScanManager;
import com.supo.applock.AppLockManager;
import com.supo.applock.entity.AppInfo;

import java.util.List;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

/**
 * Runs the push checkers when their alarms fire and shows the pushes they make.
 */
public class PushDispatcher {

    /** The ongoing notification's id (OngoingNotifyPush). */
    public static final int PERSIST_NOTIFY_ID = 256;
    private static final String LAST_DISPATCH_KEY = "push_last_dispatch_time";

    private static PushDispatcher instance;
    /**
     * Always the application context, so the singleton never holds on to an activity, and
     * getInstance can compare contexts by reference.
     */
    private final Context context;

    private PushDispatcher(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized PushDispatcher getInstance(Context ctx) {
        // A new application context (a new process) gets a new instance.
        if (instance == null || instance.context != ctx.getApplicationContext()) {
            instance = new PushDispatcher(ctx);
        }
        return instance;
    }

    /**
     * The checker for one alarm action, or null when the action has none.
     */
    PushCheck createChecker(String action) {
        // equalsIgnoreCase makes the match ignore case, and a null action matches no branch, so it
        // returns null.
        if ("com.smart.shield.ACTION_LOW_POWER_ALARM".equalsIgnoreCase(action)) {
            return new LowPowerPushChecker();
        } else if ("com.smart.shield.ACTION_MEMORY_CLEAN_ALARM".equalsIgnoreCase(action)) {
            return new MemoryPushChecker();
        } else if ("com.smart.shield.ACTION_JUNK_FOND_ALARM".equalsIgnoreCase(action)) {
            return new JunkPushChecker();
        } else if ("com.smart.shield.ACTION_PRIVATE_CLEAN_ALARM".equalsIgnoreCase(action)) {
            return new PrivateCleanPushChecker();
        } else if ("com.smart.shield.ACTION_PROMT_SCAN_ALARM".equalsIgnoreCase(action)) {
            return new PromptScanPushChecker();
        } else if ("com.smart.shield.ACTION_PROMT_LONG_SCAN_ALARM".equalsIgnoreCase(action)) {
            return new LongTimeScanPushChecker();
        } else if ("com.smart.shield.ACTION_CPU_COOL_ALARM".equalsIgnoreCase(action)) {
            return new CpuCoolPushChecker();
        } else if ("com.smart.shield.ACTION_PUSH_VIRUS_UPDATE_ALARM".equalsIgnoreCase(action)) {
            return new VirusUpdatePushChecker();
        } else if ("com.smart.shield.ACTION_APP_LOCKER_ALARM".equalsIgnoreCase(action)) {
            return new AppLockerPush();
        } else if ("com.smart.shield.ACTION_APP_LOCKER_SNOOPER_ALARM".equalsIgnoreCase(action)) {
            // Suggests the first launchable app that is not locked yet.
            List<AppInfo> apps = AppLockManager.loadUnlockedApps(context);
            // An empty list returns no checker, so runChecks skips the snooper guide for that run.
            return apps.isEmpty() ? null : new AppLockerSnooperPush(apps.get(0));
        }
        return null;
    }

    private void runChecks(String... actions) {
        for (String action : actions) {
            // Checkers are built again for every action and run, so no state carries over from one
            // alarm to the next.
            PushCheck checker = createChecker(action);
            if (checker == null) {
                continue;
            }
            // The try is inside the loop, so one checker's exception leaves the later actions in
            // the same batch to run.
            try {
                checker.runCheck();
            } catch (Exception e) {
                ALog.e("PushManager", 2, "check failed:" + action + " " + e);
            }
        }
    }

    public void onAlarm(String action) {
        ALog.d("PushManager", 2, "onAlarm:" + action);
        // The slowest alarm has no checker of its own; it fans out to the virus update and the two
        // app lock actions. Any other action runs alone, and an unknown one does nothing.
        if ("com.smart.shield.ACTION_SLOWEST_TIME_CHECK".equalsIgnoreCase(action)) {
            // Once a day: the virus database and the app lock guide.
            runChecks("com.smart.shield.ACTION_PUSH_VIRUS_UPDATE_ALARM", "com.smart.shield.ACTION_APP_LOCKER_ALARM",
                    "com.smart.shield.ACTION_APP_LOCKER_SNOOPER_ALARM");
        } else {
            // Passing a single action through runChecks gives it the same null skip and exception
            // logging as the batches.
            runChecks(action);
        }
    }

    /** The device states that change within minutes: battery, memory, CPU temperature. */
    public void fastTimeCheck() {
        runChecks("com.smart.shield.ACTION_LOW_POWER_ALARM", "com.smart.shield.ACTION_MEMORY_CLEAN_ALARM",
                "com.smart.shield.ACTION_CPU_COOL_ALARM");
    }

    /** The stores that fill within hours: junk and privacy traces. */
    public void slowTimeCheck() {
        runChecks("com.smart.shield.ACTION_JUNK_FOND_ALARM", "com.smart.shield.ACTION_PRIVATE_CLEAN_ALARM");
    }

    /** The time since the last scan. */
    public void slowerTimeCheck() {
        runChecks("com.smart.shield.ACTION_PROMT_SCAN_ALARM", "com.smart.shield.ACTION_PROMT_LONG_SCAN_ALARM");
    }

    /**
     * Shows the push and records it for the daily counts and intervals.
     */
    public void dispatch(PushBase item) {
        // A null item is ignored, so callers can pass the result of a lookup directly.
        if (item == null) {
            return;
        }
        // Only a push whose show returns true counts; when show returns false, both the history
        // and the last dispatch time stay unchanged.
        if (item.show(context)) {
            PushShowHistory.record(context, item.getPushType());
            PrefUtil.putLong(context, LAST_DISPATCH_KEY, System.currentTimeMillis());
        }
    }

    /**
     * An app was just installed: a virus gets the dangerous-install push, a risky app the
     * risk-found push.
     */
    public void onPackageInstalled(String pkgName) {
        // Any status other than virus or risk sends no push.
        int status = ScanManager.getInstance().judgeInstalledPackage(context, pkgName);
        if (status == AvlConstants.STATUS_VIRUS) {
            notifyDangerousInstall(pkgName);
        } else if (status == AvlConstants.STATUS_RISK) {
            notifyRiskFound(pkgName);
        }
    }

    /**
     * A scan found the installed app pkgName risky: pushes it; a tap opens its permission details.
     */
    public void notifyRiskFound(String pkgName) {
        // The label fills the description's format argument, and a missing icon is passed on as
        // null.
        String label = AppIconLoader.loadLabel(context, pkgName);
        PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(context).getPushConfigBean().getRuleItemByName("PUSH_RISK_FOND");
        // The push goes through RiskFoundPushChecker rather than dispatch directly, and is built
        // with the package name so a tap can open that app's details.
        new RiskFoundPushChecker(new RiskFoundPush(context.getString(R.string.push_risk_found_title),
                context.getString(R.string.push_risk_found_desc, label), context.getString(R.string.push_risk_found_button),
                appIcon(pkgName), pkgName, 112, item)).runCheck();
    }

    /**
     * The app pkgName, just installed, was found dangerous: pushes it; a tap opens the home to
     * scan again.
     */
    public void notifyDangerousInstall(String pkgName) {
        String label = AppIconLoader.loadLabel(context, pkgName);
        // The rule item is looked up by this push's type name and given to the push with its
        // texts.
        PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(context).getPushConfigBean().getRuleItemByName("PUSH_NEW_INSTALL_DANGEROUS");
        // Unlike the risk push, this one receives the label instead of the package name, its
        // description takes no argument, and it reuses the risk push's button text.
        new NewInstallPushChecker(new DangerousInstallPush(context.getString(R.string.push_danger_install_title),
                context.getString(R.string.push_danger_install_desc), context.getString(R.string.push_risk_found_button),
                appIcon(pkgName), label, 109, item)).runCheck();
    }

    private Bitmap appIcon(String pkgName) {
        try {
            // Any failure, such as a package that is no longer installed, gives null instead of an
            // exception, so a push can still be built without an icon.
            return BitmapUtils.drawableToBitmap(context.getPackageManager().getApplicationIcon(pkgName));
        } catch (Exception e) {
            return null;
        }
    }

    public void cancel(int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that is not shown does nothing.
        manager.cancel(notifyId);
    }

    /**
     * Called each time the ongoing notification is shown: makes sure the push alarms are set.
     */
    public void refresh() {
        PushScheduler.reschedule(context, false);
    }

    public static long getLastDispatchTime(Context ctx) {
        // Returns 0 when no push has been dispatched since the preference file was created.
        return PrefUtil.getLong(ctx, LAST_DISPATCH_KEY, 0L);
    }

    public static boolean isPersistNotifyEnabled(Context ctx) {
        // Reads the persistNotify flag from the push config bean on every call, so a config change
        // takes effect without a restart.
        return AppConfigManager.getInstance(ctx).getPushConfigBean().persistNotify;
    }

    public static void cancelPersistNotify(Context ctx) {
        // Goes through getInstance so the cancel uses the singleton's application context.
        getInstance(ctx).cancel(PERSIST_NOTIFY_ID);
    }
}
