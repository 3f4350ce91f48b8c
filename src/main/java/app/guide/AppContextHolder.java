package app.guide;

import android.content.Context;

/**
 * The application context, set once by MyApp.onCreate. Some callers read it as appContext,
 * others as context: both hold the same object.
 */
public class AppContextHolder {

    public static Context appContext;
    public static Context context;

    public static void init(Context ctx) {
        appContext = ctx.getApplicationContext();
        context = appContext;
    }

    /**
     * The battery level from BatteryManager, in percent.
     */
    public static BatteryInfo getBatteryInfo() {
        return new BatteryInfo(Math.round(BatteryManager.getInstance(appContext).getBatteryLevel() * 100));
    }
}
