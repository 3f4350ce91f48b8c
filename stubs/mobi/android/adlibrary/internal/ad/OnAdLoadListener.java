// Stand-in for the outside ad library mobi.android.adlibrary: the answer to a load.
package mobi.android.adlibrary.internal.ad;

public interface OnAdLoadListener {

    void onLoad(IAd ad);

    void onLoadFailed(AdError error);

    void onLoadInterstitialAd(WrapInterstitialAd ad);
}
