package app.guide;

import android.content.Context;
import android.content.Intent;

import com.smart.shield.constant.Constant;

/**
 * Opens a feature screen from a result-page card, telling it which card it came from.
 */
public class CardLauncher {

    public static final String CLEAN = "com.smart.shield.activity.CleanActivity";
    public static final String DEEP_SCAN = "com.smart.shield.activity.DeepScannerActivity";
    public static final String WHITE_LIST = "com.smart.shield.activity.WhiteListActivity";

    /**
     * An intent for a screen named by its class name, for screens that may not be built in.
     */
    public static Intent intent(Context context, String activity) {
        Intent intent = new Intent();
        intent.setClassName(context, activity);
        return intent;
    }

    public static void open(Context context, Class<?> activity, int source) {
        open(context, new Intent(context, activity), source);
    }

    public static void open(Context context, Intent intent, int source) {
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, source);
        context.startActivity(intent);
    }
}
