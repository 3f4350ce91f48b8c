package app.guide;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Colours the status bar behind a translucent status bar; the work is SystemBarTintManager's.
 */
public class StatusBarTintHelper extends SystemBarTintManager {

    public StatusBarTintHelper(Activity activity) {
        super(activity);
    }
}
