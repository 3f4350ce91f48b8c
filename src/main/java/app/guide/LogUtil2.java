package app.guide;

import android.util.Log;

public class LogUtil2 {

    private static final String TAG = "LogUtil2";

    public static void log(String msg) {
        log(msg, TAG);
    }

    public static void log(String msg, String tag) {
        Log.d(tag == null ? TAG : tag, msg);
    }
}
