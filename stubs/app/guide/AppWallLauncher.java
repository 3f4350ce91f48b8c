// Stand-in for the outside app-wall (offer wall) SDK that GiftViewManager starts: there is no
// wall to show, so it opens nothing.
package app.guide;

import android.content.Context;
import android.util.Log;

public class AppWallLauncher {

    private static final String TAG = "AppWallLauncher";

    public static void init(Context context) {
        Log.d(TAG, "no app wall here: init does nothing");
    }

    public static void open(Context context) {
        Log.d(TAG, "no app wall here: nothing opens");
    }
}
