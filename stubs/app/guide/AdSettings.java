// Stand-in for the outside native-ad SDK that NativeAdLoader (repackaged into app.guide) runs on: how long a fetched list stays valid (one hour).
package app.guide;

import android.content.Context;

public class AdSettings {

    private static final long CACHE_VALID_MILLIS = 60L * 60 * 1000;

    public static AdSettings getInstance(Context context) {
        return new AdSettings();
    }

    public long getCacheValidTime() {
        return CACHE_VALID_MILLIS;
    }
}
