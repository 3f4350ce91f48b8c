/*
 * Receives ad load results for the gift ad page and puts them on that page. For a native ad it
 * raises the stored show count, records the show time, displays the cover image, attaches click,
 * cancel and privacy-icon listeners that all share this instance, and reports a show event. On a
 * failure or an interstitial it empties the page's ad container, and an interstitial is then shown
 * by itself.
 */
package app.guide;

import com.android.mobi.inner.activity.AppGiftAdActivity;
import com.android.mobi.inner.app.InnerSDKLog;
import com.android.mobi.inner.dot.InnerEventsManager;

import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.android.adlibrary.internal.utils.MyLog;

/**
 * 广告加载的回调
 */
public class AdLoadListener implements OnAdLoadListener {
    /**
     * Page that every callback here and every child listener acts on; the three child listeners
     * reach it through this field.
     */
    final AppGiftAdActivity activity;

    public AdLoadListener(AppGiftAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(IAd ad) {
        // Read-modify-write of the stored counter: a stored 2 becomes 3, and with nothing stored
        // the default 0 becomes 1.
        int showCount = AppInfoPrefs.getInt(activity, "inner_sp_ad_show_number", 0);
        AppInfoPrefs.putInt(activity, "inner_sp_ad_show_number", showCount + 1);
        AppInfoPrefs.putLong(activity, "inner_sp_ad_show_last_time", System.currentTimeMillis());

        InnerSDKLog.d(MyLog.TAG, "url:" + ad.getNativeAd().getCoverImageUrl());

        // The image is loaded only when the page has an ad image view; the counters, listeners and
        // show event are handled either way.
        if (AppGiftAdActivity.getAdImageView(activity) != null) {
            InnerSDKLog.d(MyLog.TAG, "loadurl:" + ad.getNativeAd().getCoverImageUrl());
            ImageLoadManager.getInstance().displayImage(ad.getNativeAd().getCoverImageUrl(), AppGiftAdActivity.getAdImageView(activity));
        }
        ad.setOnAdClickListener(new AdClickListener(this));
        ad.setOnCancelAdListener(new AdCancelListener(this));
        ad.setOnPrivacyIconClickListener(new PrivacyIconListener(this));

        InnerEventsManager.getInstance(activity).sendEvent("innersdk_ad_on_show", null, System.currentTimeMillis());
    }

    @Override
    public void onLoadFailed(AdError adError) {
        MyLog.i(MyLog.TAG, "adError:  " + adError.toString());
        if (AppGiftAdActivity.getAdContainer(activity) != null) {
            AppGiftAdActivity.getAdContainer(activity).removeAllViews();
        }

    }

    @Override
    public void onLoadInterstitialAd(WrapInterstitialAd interstitialAd) {
        if (AppGiftAdActivity.getAdContainer(activity) != null) {
            AppGiftAdActivity.getAdContainer(activity).removeAllViews();
        }


        MyLog.i(MyLog.TAG, "addAd--onLoadInterstitialAd");
        interstitialAd.show();
    }
}
