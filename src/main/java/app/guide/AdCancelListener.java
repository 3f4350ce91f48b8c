/*
 * Bridges the ad library's cancel callback to the gift ad page. When the ad reports a cancel, it
 * logs and closes the page that its load listener holds.
 */
package app.guide;

import com.android.mobi.inner.activity.AppGiftAdActivity;

import mobi.android.adlibrary.internal.ad.OnCancelAdListener;
import mobi.android.adlibrary.internal.utils.MyLog;

class AdCancelListener implements OnCancelAdListener {
    final AdLoadListener adLoader;

    AdCancelListener(AdLoadListener adLoader) {
        this.adLoader = adLoader;
    }


    @Override
    public void cancelAd() {
        MyLog.i(MyLog.TAG, "addAd--setOnCancelAdListener");
        AppGiftAdActivity.closePage(adLoader.activity);
    }
}
