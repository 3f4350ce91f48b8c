/*
 * Looks up another installed app's icon and display label, falling back to the default icon or the
 * package name when the lookup fails.
 */
package app.guide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * An installed app's icon and label, from the package manager.
 */
public class AppIconLoader {

    /**
     * The app's icon, or the system's default app icon when the package is not installed.
     */
    public static Drawable loadIcon(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    /**
     * The app's label, or the package name when the package is not installed.
     */
    public static String loadLabel(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            // The label comes back as a CharSequence and String.valueOf turns it into a String.
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        } catch (Exception e) {
            return pkg;
        }
    }
}
