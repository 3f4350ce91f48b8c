/*
 * Keeps one shared recorder that writes every record to the debug log as key=value.
 */
package app.guide;

import android.app.Activity;
import android.util.Log;

/**
 * The app's analytics recorder: records key/value events and the screens shown. The
 * analytics SDK behind it records nothing, so the records go to the log.
 */
public class StatsRecorder {

    private static final String TAG = "StatsRecorder";
    private static final StatsRecorder INSTANCE = new StatsRecorder();

    public static StatsRecorder getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        // Logs each screen under screen_show with its class's simple name; unregister records
        // nothing.
        record("screen_show", activity.getClass().getSimpleName());
    }

    public void unregister(Activity activity) {
    }

    public void record(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }
}
