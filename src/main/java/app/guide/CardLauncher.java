/*
 * Starts the given screen with the source code as an extra, so the screen can tell which card
 * opened it.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;

import com.smart.shield.constant.Constant;

/**
 * Opens a feature screen from a result-page card, telling it which card it came from.
 */
public class CardLauncher {

    public static void open(Context context, Class<?> activity, int source) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, source);
        context.startActivity(intent);
    }
}
