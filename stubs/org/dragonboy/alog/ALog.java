// Stand-in for the outside logging library org.dragonboy.alog: hands each line on to android.util.Log.
package org.dragonboy.alog;

import android.util.Log;

public class ALog {

    public static void d(String tag, int level, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, int level, String msg) {
        Log.e(tag, msg);
    }
}
