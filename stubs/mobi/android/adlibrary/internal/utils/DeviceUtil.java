// Stand-in for the outside ad library mobi.android.adlibrary: facts about the host app's install.
package mobi.android.adlibrary.internal.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DeviceUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String getAppPackName(Context context) {
        return context.getPackageName();
    }

    public static int getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static long getFristInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.firstInstallTime;
    }

    public static long getTimeFromInstallTime(Context context) {
        return System.currentTimeMillis() - getFristInstallTime(context);
    }

    /** 1 within the first day after install, else 0. */
    public static int getIsNewUser(Context context) {
        return getTimeFromInstallTime(context) < DAY_MILLIS ? 1 : 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
