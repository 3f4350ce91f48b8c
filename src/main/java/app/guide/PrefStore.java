package app.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.shield.MyApp;

/**
 * The app's stored settings and states, in its SharedPreferences. The daily shown counts
 * (increaseCount/getCount) are kept apart so that resetAll clears only them.
 */
public class PrefStore {

    private static final String PREFS = "shield_prefs";
    private static final String COUNTS = "shield_day_counts";
    private static final String KEY_FIRST_SCAN = "FIRST_SCAN";
    private static final String KEY_SCAN_COMPLETED = "SCAN_COMPLETED";
    private static final String KEY_APPLOCK_TIP_COUNT = "APPLOCK_TIP_COUNT";
    private static final String KEY_APPLOCK_TIP_TIME = "APPLOCK_TIP_TIME";
    private static final String KEY_LAST_DAY = "LAST_DAY";

    private static PrefStore sInstance;

    private final SharedPreferences prefs;
    private final SharedPreferences counts;

    private PrefStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        counts = context.getSharedPreferences(COUNTS, Context.MODE_PRIVATE);
    }

    public static synchronized PrefStore getInstance() {
        if (sInstance == null) {
            sInstance = new PrefStore(MyApp.getAppContext());
        }
        return sInstance;
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean isFirstScan() {
        return prefs.getBoolean(KEY_FIRST_SCAN, true);
    }

    public void setFirstScan(boolean first) {
        putBoolean(KEY_FIRST_SCAN, first);
    }

    public void setScanCompleted(boolean completed) {
        putBoolean(KEY_SCAN_COMPLETED, completed);
    }

    public int getAppLockTipCount() {
        return prefs.getInt(KEY_APPLOCK_TIP_COUNT, 0);
    }

    public void setAppLockTipCount(int count) {
        prefs.edit().putInt(KEY_APPLOCK_TIP_COUNT, count).apply();
    }

    public long getAppLockTipTime() {
        return prefs.getLong(KEY_APPLOCK_TIP_TIME, 0);
    }

    public void setAppLockTipTime(long time) {
        putLong(KEY_APPLOCK_TIP_TIME, time);
    }

    public String getLastDay() {
        return prefs.getString(KEY_LAST_DAY, "");
    }

    public void saveDay(String day) {
        prefs.edit().putString(KEY_LAST_DAY, day).apply();
    }

    public void increaseCount(String key) {
        counts.edit().putInt(key, counts.getInt(key, 0) + 1).apply();
    }

    public int getCount(String key) {
        return counts.getInt(key, 0);
    }

    public void resetAll() {
        counts.edit().clear().apply();
    }
}
