/*
 * Compares the installed versionCode with latestVersionCode from the app config. Each getInstance
 * call builds a new manager on the application context.
 */
package app.guide;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the app config names a newer release of the app than the one installed.
 */
public class UpgradeManager {

    private final Context context;

    private UpgradeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UpgradeManager getInstance(Context context) {
        return new UpgradeManager(context);
    }

    public boolean hasNewVersion() {
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // The test is strictly greater: a config code of 12 over an installed 10 gives true,
            // and equal codes give false. If the app's own package is not found, the result is
            // false.
            return AppConfigManager.getConfig(context).latestVersionCode > installed;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
