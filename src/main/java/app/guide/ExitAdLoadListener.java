/*
 * Ad load callback bound to the exit page. Its three methods, for a native ad, an interstitial and
 * a failure, all have empty bodies, so load results leave that page unchanged.
 */
package app.guide;

import com.android.mobi.inner.activity.ExitAppActivity;

import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

public class ExitAdLoadListener implements OnAdLoadListener {
    final ExitAppActivity activity;

    public ExitAdLoadListener(ExitAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(IAd ad) {

    }

    @Override
    public void onLoadInterstitialAd(WrapInterstitialAd interstitialAd) {

    }

    @Override
    public void onLoadFailed(AdError adError) {

    }
}
