package app.guide;

import android.app.Activity;

import com.smart.shield.mgr.ScanManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities. Leaving one stamps the last time the user was active in the
 * app (ScanManager.getLastActiveTime), which the next visit reads.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        activities.add(activity);
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
        ScanManager.getInstance().saveActiveTime();
    }
}
