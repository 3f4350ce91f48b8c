package app.guide;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's analytics recorder: records key/value events and which screens are shown. The
 * analytics SDK behind it records nothing, so the records go to the log.
 */
public class StatsRecorder {

    private static final String TAG = "StatsRecorder";
    private static final StatsRecorder INSTANCE = new StatsRecorder();

    private final List<String> shownScreens = new ArrayList<>();

    public static StatsRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        String name = activity.getClass().getSimpleName();
        shownScreens.add(name);
        record("screen_show", name);
    }

    public synchronized void unregister(Activity activity) {
        shownScreens.remove(activity.getClass().getSimpleName());
    }

    public void record(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }
}
