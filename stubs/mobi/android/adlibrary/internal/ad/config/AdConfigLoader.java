// Stand-in for the outside ad library mobi.android.adlibrary: reads the ad placements config that the
// library keeps in its own preferences (the stand-in never fetches one, so it stays empty).
package mobi.android.adlibrary.internal.ad.config;

import android.content.Context;

public class AdConfigLoader {

    private final Context context;

    private AdConfigLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdConfigLoader getInstance(Context context) {
        return new AdConfigLoader(context);
    }

    public String getConfigFormPref() {
        return context.getSharedPreferences("ad_library_config", Context.MODE_PRIVATE).getString("ad_config", "");
    }
}
