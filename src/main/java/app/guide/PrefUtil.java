/*
 * Static get and put helpers over one private preference file, named Constant.PR followed by
 * "app". Every write uses apply, and getLong without a default returns 0 for a missing key.
 */
package app.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.shield.constant.Constant;

/**
 * The app's own small values (task stamps, push versions, flags), in one preference file.
 */
public class PrefUtil {

    private static SharedPreferences getPrefs(Context context) {
        // The name is built on every call, and any Context of the app opens the same file, so
        // callers can pass an activity, a service or the application.
        return context.getSharedPreferences(Constant.PR + "app", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    /**
     * PushDispatcher keeps its last dispatch stamp here and NotificationStats its click total;
     * both rely on 0 as the value when nothing is stored.
     */
    public static void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
