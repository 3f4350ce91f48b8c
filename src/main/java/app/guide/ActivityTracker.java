package app.guide;

import android.app.Activity;

import com.smart.shield.mgr.ScanManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities. A registered activity counts as the user being active in the
 * app (ScanManager.getLastActiveTime).
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        activities.add(activity);
        ScanManager.getInstance().saveActiveTime();
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }
}
