package app.guide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the app's own preference file.
 */
public class PrefUtil {

    private static final String PREF_NAME = "app_pref";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(Context ctx, String key) {
        return getLong(ctx, key, 0L);
    }

    public static long getLong(Context ctx, String key, long def) {
        return prefs(ctx).getLong(key, def);
    }

    public static void putLong(Context ctx, String key, long value) {
        prefs(ctx).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }
}
