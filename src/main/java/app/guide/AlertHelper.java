/*
 * Opens the alert screen in a new task, passing the event code, the package, and the file paths
 * with their total size as extras.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.smart.shield.activity.AppAlertActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Alerts raised from the background: event 3 = an app removed with leftover files, 4 = the charger
 * unplugged before full, any other = an installed app's installer file still on storage.
 */
public class AlertHelper {

    public static final String EXTRA_EVENT = "alert_event";
    public static final String EXTRA_PKG = "alert_pkg";
    public static final String EXTRA_PATHS = "alert_paths";
    public static final String EXTRA_SIZE = "alert_size";

    /**
     * When junks is given, only entries with a path are sent and only their sizes summed, and path
     * is ignored even if junks is empty. Example: /a of 100 bytes plus an entry with no path of 50
     * bytes gives paths [/a] and size 100. Without junks, the single path is sent and size stays
     * 0.
     */
    public static void showAlert(Context context, int event, String pkg, String path, List<JunkInfo> junks) {
        ArrayList<String> paths = new ArrayList<>();
        long size = 0;
        if (junks != null) {
            for (JunkInfo junk : junks) {
                if (!TextUtils.isEmpty(junk.getPath())) {
                    paths.add(junk.getPath());
                    size += junk.getSize();
                }
            }
        } else if (!TextUtils.isEmpty(path)) {
            paths.add(path);
        }
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen.
        context.startActivity(new Intent(context, AppAlertActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_EVENT, event)
                .putExtra(EXTRA_PKG, pkg)
                .putStringArrayListExtra(EXTRA_PATHS, paths)
                .putExtra(EXTRA_SIZE, size));
    }
}
