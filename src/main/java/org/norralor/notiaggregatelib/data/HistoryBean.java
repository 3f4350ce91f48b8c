/*
 * Record of one taken notification. packname and id together identify it in the list and in the
 * database, and the app icon is looked up on demand.
 */
package org.norralor.notiaggregatelib.data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One intercepted notification. It travels to NotiAggregateIntentService as a Serializable extra,
 * so the PendingIntent, which cannot be serialized, is transient and is lost once stored.
 */
public class HistoryBean implements Serializable {

    public String title;

    public String content;

    public long postTime;

    public transient PendingIntent pendingIntent;

    public String packname;

    /** The id the app posted its notification with. */
    public int id;

    /**
     * The icon of the app that posted the notification, or null when it is no longer installed.
     */
    public Drawable getDrawable(Context context) {
        // Asks the PackageManager on every call; the icon is never stored in the bean.
        try {
            return context.getPackageManager().getApplicationIcon(packname);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
