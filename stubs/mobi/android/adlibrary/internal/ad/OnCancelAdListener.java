// Stand-in for the outside ad library mobi.android.adlibrary: told when a shown ad is dismissed.
package mobi.android.adlibrary.internal.ad;

public interface OnCancelAdListener {

    void cancelAd();
}
