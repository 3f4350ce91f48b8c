/*
 * Reports whether the system lets this app post notifications; a null context gives false.
 */
package app.guide;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * The global push switch: the user's notification setting for this app in the system.
 */
public class PushSwitch {

    public static boolean isEnabled(Context ctx) {
        return ctx != null && NotificationManagerCompat.from(ctx).areNotificationsEnabled();
    }
}
