// Stand-in for the outside native-ad SDK that NativeAdLoader (repackaged into app.guide) runs on: keeps the last ads per SDK key in the SDK's preferences, as JSON.
package app.guide;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

public class AdCacheManager {

    private final Context context;

    private AdCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdCacheManager getInstance(Context context) {
        return new AdCacheManager(context);
    }

    public void saveAds(String sdkKey, List<AdItem> ads) {
        context.getSharedPreferences("sdk_preference", Context.MODE_PRIVATE).edit()
                .putString("ads_" + sdkKey, new Gson().toJson(ads)).apply();
    }
}
