/*
 * Wraps two private preference files behind an eagerly created singleton. Every call opens its
 * file again through MyApp's application context, so no Context argument is needed. All writes use
 * apply, so they return before the data reaches disk, while later reads in the same process
 * already see the new values.
 */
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

    private static final PrefStore INSTANCE = new PrefStore();

    public static PrefStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences open(String name) {
        return MyApp.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long def) {
        return open(PREFS).getLong(key, def);
    }

    public void putLong(String key, long value) {
        // putLong, putBoolean and putString all write to the main settings file and never to the
        // counts file.
        open(PREFS).edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return open(PREFS).getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        open(PREFS).edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return open(PREFS).getString(key, def);
    }

    public void putString(String key, String value) {
        open(PREFS).edit().putString(key, value).apply();
    }

    public boolean isFirstScan() {
        // Defaults to true, so a fresh install counts as its first scan until setFirstScan(false)
        // is stored.
        return open(PREFS).getBoolean(KEY_FIRST_SCAN, true);
    }

    public void setFirstScan(boolean first) {
        putBoolean(KEY_FIRST_SCAN, first);
    }

    public void setScanCompleted(boolean completed) {
        putBoolean(KEY_SCAN_COMPLETED, completed);
    }

    public int getAppLockTipCount() {
        return open(PREFS).getInt(KEY_APPLOCK_TIP_COUNT, 0);
    }

    public void setAppLockTipCount(int count) {
        // Stored as an int while the time and generic numbers are longs, so this key must be read
        // with getAppLockTipCount and not with getLong, which would fail on the type.
        open(PREFS).edit().putInt(KEY_APPLOCK_TIP_COUNT, count).apply();
    }

    public long getAppLockTipTime() {
        return open(PREFS).getLong(KEY_APPLOCK_TIP_TIME, 0);
    }

    public void setAppLockTipTime(long time) {
        // The tip time goes through the generic putLong, so it shares the main file with the
        // count.
        putLong(KEY_APPLOCK_TIP_TIME, time);
    }

    public String getLastDay() {
        return open(PREFS).getString(KEY_LAST_DAY, "");
    }

    public void saveDay(String day) {
        // Stored in the main file, so resetAll leaves the last day in place while it clears the
        // counts.
        open(PREFS).edit().putString(KEY_LAST_DAY, day).apply();
    }

    public void increaseCount(String key) {
        // A key never counted starts from 0, so the first call stores 1 and the next stores 2.
        open(COUNTS).edit().putInt(key, open(COUNTS).getInt(key, 0) + 1).apply();
    }

    public int getCount(String key) {
        // Returns 0 for a key never counted and for every key after resetAll.
        return open(COUNTS).getInt(key, 0);
    }

    public void resetAll() {
        // Clears only the counts file. KEY_LAST_DAY, the scan flags and the tip values in the main
        // file stay.
        open(COUNTS).edit().clear().apply();
    }
}
