// Stand-in for the outside ad library mobi.android.adlibrary: a loaded ad (the stand-in never loads one).
package mobi.android.adlibrary.internal.ad;

import android.view.View;

public interface IAd {

    NativeAd getNativeAd();

    void setOnAdClickListener(OnAdClickListener listener);

    void setOnCancelAdListener(OnCancelAdListener listener);

    void setOnPrivacyIconClickListener(View.OnClickListener listener);

    interface NativeAd {
        String getCoverImageUrl();
    }
}
