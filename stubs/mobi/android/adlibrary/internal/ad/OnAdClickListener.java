// Stand-in for the outside ad library mobi.android.adlibrary: told when a shown ad is clicked.
package mobi.android.adlibrary.internal.ad;

public interface OnAdClickListener {

    void onAdClicked();
}
