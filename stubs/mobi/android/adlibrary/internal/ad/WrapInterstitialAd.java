// Stand-in for the outside ad library mobi.android.adlibrary: a loaded interstitial (the stand-in never loads one).
package mobi.android.adlibrary.internal.ad;

public abstract class WrapInterstitialAd {

    public abstract void show();
}
