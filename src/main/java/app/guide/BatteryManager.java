/*
 * Reads battery state on demand. Each call registers a null receiver for ACTION_BATTERY_CHANGED,
 * which returns the last sticky broadcast without listening, and reads one extra from it. Nothing
 * is cached, so every value is current. A missing broadcast gives a fixed default instead.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The battery level and temperature from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryManager {

    private static BatteryManager instance;
    private final Context context;

    private BatteryManager(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized BatteryManager getInstance(Context ctx) {
        // A new application context (a new process) gets a new instance.
        if (instance == null || instance.context != ctx.getApplicationContext()) {
            instance = new BatteryManager(ctx);
        }
        return instance;
    }

    /**
     * The level as a fraction from 0 to 1; 1 when the system has not reported one.
     */
    public float getBatteryLevel() {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return 1f;
        }
        int level = status.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
        // Missing extras come back as -1, and a zero scale would divide by zero; both return the
        // full-battery default. Example: level 45 of scale 100 returns 0.45.
        if (level < 0 || scale <= 0) {
            return 1f;
        }
        return level / (float) scale;
    }

    /**
     * Whether the battery is charging or full on power, from the same sticky broadcast.
     */
    public boolean isCharging() {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return false;
        }
        int state = status.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1);
        // Any other status, or a missing one (-1), returns false.
        return state == android.os.BatteryManager.BATTERY_STATUS_CHARGING
                || state == android.os.BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * The battery's temperature in whole degrees Celsius (the broadcast gives tenths); 0 when the
     * system has not reported one.
     */
    public int getTemperature() {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Integer division truncates toward zero: 374 tenths gives 37, and -15 gives -1.
        return status == null ? 0 : status.getIntExtra(android.os.BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
    }
}
