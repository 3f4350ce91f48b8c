// Stand-in for the outside ad library mobi.android.adlibrary: holds no ads, so every load answers
// "no ad" through the listener's onLoadFailed, on the main thread.
package mobi.android.adlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;

public class AdAgent {

    private static AdAgent instance;

    public static synchronized AdAgent getInstance() {
        if (instance == null) {
            instance = new AdAgent();
        }
        return instance;
    }

    public boolean isHavaADCache(String placementId) {
        return false;
    }

    public void loadAd(Context context, final Ad ad, final OnAdLoadListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadFailed(new AdError("no ad for placement " + ad.getPlacementId()));
            }
        });
    }
}
