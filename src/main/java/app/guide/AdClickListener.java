/*
 * Handles a click on a loaded ad. It logs, sends the on-click event through the events manager
 * with the page as context and the current time, and then closes the gift ad page that its load
 * listener owns.
 */
package app.guide;

import com.android.mobi.inner.activity.AppGiftAdActivity;
import com.android.mobi.inner.dot.InnerEventsManager;

import mobi.android.adlibrary.internal.ad.OnAdClickListener;
import mobi.android.adlibrary.internal.utils.MyLog;

class AdClickListener implements OnAdClickListener {
    final AdLoadListener adLoadListener;

    AdClickListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void onAdClicked() {
        MyLog.i(MyLog.TAG, "addAd--OnAdClickListener");

        InnerEventsManager.getInstance(adLoadListener.activity).sendEvent("innersdk_ad_on_click_ad", null, System.currentTimeMillis());
        AppGiftAdActivity.closePage(adLoadListener.activity);
    }
}
