// Stand-in for the outside ad library mobi.android.adlibrary: its logger, handing each line on to android.util.Log.
package mobi.android.adlibrary.internal.utils;

import android.util.Log;

public class MyLog {

    public static String TAG = "AdLibrary";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
