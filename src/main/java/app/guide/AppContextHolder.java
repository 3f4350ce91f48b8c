/*
 * Holds the application context in a static field and reports the battery level in whole percent.
 */
package app.guide;

import android.content.Context;

/**
 * The application context, set once by MyApp.onCreate.
 */
public class AppContextHolder {

    public static Context appContext;

    public static void init(Context ctx) {
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not held.
        appContext = ctx.getApplicationContext();
    }

    /**
     * The battery level from BatteryManager, in percent.
     */
    public static BatteryInfo getBatteryInfo() {
        // init must have run first, or appContext is null. Example: a fraction of 0.456 gives
        // 45.6, which rounds to 46.
        return new BatteryInfo(Math.round(BatteryManager.getInstance(appContext).getBatteryLevel() * 100));
    }
}
