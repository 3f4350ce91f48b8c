/*
 * Reads the secure setting that lists enabled notification listeners to tell whether this app has
 * access, and starts the settings screen that grants it.
 */
package org.norralor.notiaggregatelib.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Notification listener permission: whether the user has granted this app notification access,
 * and the way to the system screen that grants it.
 */
public class NLPUtil {

    private static final String ENABLED_LISTENERS = "enabled_notification_listeners";

    private static final String ACTION_LISTENER_SETTINGS =
            "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

    /** True when one of the enabled listener components belongs to this package. */
    public static boolean checkPermission(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), ENABLED_LISTENERS);
        if (flat == null || flat.length() == 0) {
            return false;
        }
        // The setting is a colon-separated list of flattened component names such as
        // pkg/.Listener. Entries that fail to parse come back null and are skipped, and only the
        // package part is compared.
        for (String name : flat.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the system notification access screen. */
    public static void tryGetPermission(Activity activity) {
        try {
            activity.startActivity(new Intent(ACTION_LISTENER_SETTINGS));
        } catch (Exception e) {
            LogUtil.d("NLPUtil", "no notification access screen: " + e);
        }
    }
}
