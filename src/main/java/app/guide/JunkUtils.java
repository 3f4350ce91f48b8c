/*
 * Static helpers with no shared state beyond what PrefStore and the push config hold. The size
 * formatters share sizeUnitIndex, so a value and its unit always agree. The ongoing notification
 * keeps its red-dot flag in PrefStore under one key: saveState writes it and redraws when
 * PushDispatcher allows the notification, and isPersistRed reads it back.
 */
package app.guide;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

import com.smart.shield.MyApp;
import com.smart.shield.mgr.ScanManager;

import java.util.Locale;

/**
 * Helpers for the home screen and the junk features: the user's language, size texts, usage
 * access, and when to show the app-lock tip.
 */
public class JunkUtils {

    /**
     * Units step by 1024; TB is the last, so larger sizes stay in TB.
     */
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};
    /** The app-lock tip shows at most this many times, a day apart. */
    private static final int APPLOCK_TIP_MAX = 3;

    public static String getLanguage(Context context) {
        return AppInfoPrefs.getLanguage(context);
    }

    private static int sizeUnitIndex(long bytes) {
        int unit = 0;
        double value = bytes;
        // Divides until the value is under 1024 or the units run out: 1536 gives 1.5 and unit 1.
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit;
    }

    /**
     * The number part of a size: whole bytes below 1 KB, otherwise one decimal (1536 gives "1.5").
     */
    public static String formatSizeValue(long bytes) {
        int unit = sizeUnitIndex(bytes);
        if (unit == 0) {
            return String.valueOf(bytes);
        }
        // Locale.US keeps a point as the decimal mark in every language; 1048576 gives "1.0".
        return String.format(Locale.US, "%.1f", bytes / Math.pow(1024, unit));
    }

    /**
     * The unit part of a size: 1536 gives "KB".
     */
    public static String formatSizeUnit(long bytes) {
        return SIZE_UNITS[sizeUnitIndex(bytes)];
    }

    /**
     * A size with its unit: 1536 gives "1.5KB".
     */
    public static String formatSize(long bytes) {
        return formatSizeValue(bytes) + formatSizeUnit(bytes);
    }

    /**
     * Whether the user granted this app usage access (always so before Android 5).
     */
    public static boolean hasUsagePermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing; MODE_DEFAULT, which applies when the
        // user never chose, counts as not granted here.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Whether the scan button needs moving down: on screens no taller than 16:9.
     */
    public static boolean needsScanLayoutOffset(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Cross-multiplying keeps the math in integers: 1920x1080 gives 17280 on both sides and
        // counts as 16:9, while 2160x1080 gives 19440 against 17280 and does not.
        return longSide * 9 <= shortSide * 16;
    }

    /**
     * Whether the home may show the app-lock tip again: fewer than three times so far and not
     * within the last day.
     */
    public static boolean shouldShowAppLockTip(Context context) {
        PrefStore store = PrefStore.getInstance();
        // This DateUtils is android.text.format.DateUtils from the imports, not the app.guide
        // class of the same name.
        return store.getAppLockTipCount() < APPLOCK_TIP_MAX
                && System.currentTimeMillis() - store.getAppLockTipTime() >= DateUtils.DAY_IN_MILLIS;
    }

    /**
     * Shows or hides the launcher icon: the manifest's launcher alias is switched off when on, on
     * when off.
     */
    public static void toggleLogo(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName logo = new ComponentName(context, "com.smart.shield.Launcher");
        // Only an explicit disabled state counts as hidden; the default state counts as shown, so
        // the first call hides the icon.
        boolean off = pm.getComponentEnabledSetting(logo) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        pm.setComponentEnabledSetting(logo, off ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    // ---- the ongoing notification (push) ----

    private static final String KEY_PERSIST_RED = "PERSIST_NOTIFY_RED";

    /**
     * Whether the ongoing notification should show its red dot now: no scan within the push
     * config's short prompt time.
     */
    public static boolean isScanOverdue() {
        // promtShort is in seconds, and the long multiplier keeps large values from overflowing
        // int: 3600 gives 3,600,000 ms.
        long promptShort = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().globRule.promtShort * 1000L;
        // Overdue when the last scan plus that span is already in the past: with 3600, a scan two
        // hours ago gives true.
        return ScanManager.getInstance().getLastScanTime() + promptShort < System.currentTimeMillis();
    }

    /**
     * Stores the red-dot state and shows the ongoing notification again with it and the current
     * memory ring.
     */
    public static void saveState(Context context, boolean red) {
        // The flag is stored even when the notification is off, so a later showPersistNotification
        // call can take its state from isPersistRed.
        PrefStore.getInstance().putBoolean(KEY_PERSIST_RED, red);
        if (PushDispatcher.isPersistNotifyEnabled(context)) {
            showPersistNotification(context, red);
        }
    }

    /**
     * The stored red-dot state of the ongoing notification.
     */
    public static boolean isPersistRed() {
        return PrefStore.getInstance().getBoolean(KEY_PERSIST_RED, false);
    }

    public static void showPersistNotification(Context context, boolean red) {
        // A new OngoingNotifyPush is built on every call with the given red-dot state.
        new OngoingNotifyPush(red).show(context);
    }
}
