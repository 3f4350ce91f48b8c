/*
 * Stores the aggregation module's settings in one private SharedPreferences file and exposes a
 * typed getter and setter per key. Every accessor goes through getPrefs, which opens the file once
 * and caches it in a static field, so later calls reuse that instance whatever Context they pass.
 * Setters use apply(), so disk writes happen asynchronously, but reads in the same process see the
 * new value at once.
 */
package app.guide;

import android.content.Context;
import android.content.SharedPreferences;

import org.norralor.notiaggregatelib.activity.NoticesSdkResultActivity;

/**
 * 配置文件管理类
 */
public class AggregatePrefs {
    /**
     * Filled by the first getPrefs call and never cleared.
     */
    private static SharedPreferences prefs;
    private static final String APPS_NAME = "apps_pack_name";
    private static final String RESULT_COMPONENT_NAME = "result_component_name";
    private static final String PREFS_NAME = "notices_sdk_aggregate_share";
    private static final String FIRST_INSTALL_PACKS = "firstInitInstallPacks";
    private static final String INTERCEPTION_FUNCTION = "interception_function";
    private static final String CAN_JUMP_OUR_APP = "can_jump_our_app";

    public static SharedPreferences getPrefs(Context context) {
        if (prefs != null) {
            return prefs;
        }
        // Only the first caller's Context opens the file; later callers get the cached instance.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    public static void setAppsPackName(Context context, String name) {
        getPrefs(context).edit().putString(APPS_NAME, name).apply();
    }

    public static void setFirstInit(Context context, boolean isFirst) {
        getPrefs(context).edit().putBoolean(FIRST_INSTALL_PACKS, isFirst).apply();
    }

    public static void setResultComponentName(Context context, String value) {
        getPrefs(context).edit().putString(RESULT_COMPONENT_NAME, value).apply();
    }

    public static void setInterceptionEnabled(Context context, boolean isOpen) {
        getPrefs(context).edit().putBoolean(INTERCEPTION_FUNCTION, isOpen).apply();
    }

    public static boolean isFirstInit(Context context) {
        // Returns false until setFirstInit has stored a value.
        return getPrefs(context).getBoolean(FIRST_INSTALL_PACKS, false);
    }

    public static String getAppsPackName(Context context) {
        return getPrefs(context).getString(APPS_NAME, "aa,aa");
    }

    public static void setCanJumpOurApp(Context context, boolean canJump) {
        getPrefs(context).edit().putBoolean(CAN_JUMP_OUR_APP, canJump).apply();
    }

    public static boolean isInterceptionEnabled(Context context) {
        // Defaults to true, so interception counts as on until it is switched off;
        // AggregateReceiver reads this on "setting_switch_update".
        return getPrefs(context).getBoolean(INTERCEPTION_FUNCTION, true);
    }

    public static boolean canJumpOurApp(Context context) {
        // Returns false until setCanJumpOurApp(true) has been stored.
        return getPrefs(context).getBoolean(CAN_JUMP_OUR_APP, false);
    }

    /** The screen shown after a clean; the module's own result screen unless the host sets one. */
    public static String getResultComponentName(Context context) {
        return getPrefs(context).getString(RESULT_COMPONENT_NAME, NoticesSdkResultActivity.class.getName());
    }

}
