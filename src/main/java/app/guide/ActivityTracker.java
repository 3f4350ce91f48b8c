/*
 * Records when the user last left one of the app's screens: the one shared instance saves the
 * active time through ScanManager whenever an activity is unregistered.
 */
package app.guide;

import android.app.Activity;

import com.smart.shield.mgr.ScanManager;

/**
 * Follows the app's activities. Leaving one stamps the last time the user was active in the
 * app (ScanManager.getLastActiveTime), which the next visit reads.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
    }

    public void unregister(Activity activity) {
        // Runs on every unregister, so the stored time is always that of the latest screen left.
        ScanManager.getInstance().saveActiveTime();
    }
}
