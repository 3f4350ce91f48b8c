/*
 * Connects ad loading to LoadingAdActivity. A loaded native ad shows its cover image in the
 * activity's image view and gets click, cancel and privacy-icon listeners. An interstitial clears
 * the ad container and is shown. A failure only empties the container.
 */
package app.guide;

import com.android.mobi.inner.activity.LoadingAdActivity;
import com.android.mobi.inner.app.InnerSDKLog;

import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.android.adlibrary.internal.utils.MyLog;

public class LoadingAdLoadListener implements OnAdLoadListener {

    final LoadingAdActivity activity;

    public LoadingAdLoadListener(LoadingAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(IAd iAd) {
        InnerSDKLog.d(InnerSDKLog.TAG, "url:" + iAd.getNativeAd().getCoverImageUrl());
        // When the image view is null the cover image is skipped, but the listeners are still
        // attached.
        if (LoadingAdActivity.getCoverImageView(activity) != null) {
            InnerSDKLog.d(InnerSDKLog.TAG, "loadurl:" + iAd.getNativeAd().getCoverImageUrl());

            ImageLoadManager.getInstance().displayImage(iAd.getNativeAd().getCoverImageUrl(),
                    LoadingAdActivity.getCoverImageView(activity));
        }


        // Each listener gets this object, and through its activity field, the activity itself.
        iAd.setOnAdClickListener(new LoadingAdClickListener(this));
        iAd.setOnCancelAdListener(
                new LoadingAdCancelListener(this));
        iAd.setOnPrivacyIconClickListener(
                new PrivacyIconClickListener(this));
    }

    @Override
    public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {

        // Views already in the container are removed before the interstitial is shown.
        LoadingAdActivity.getAdContainer(activity).removeAllViews();
        MyLog.i(MyLog.TAG, "addAd--onLoadInterstitialAd");
        wrapInterstitialAd.show();


    }

    @Override
    public void onLoadFailed(AdError adError) {
        MyLog.i(MyLog.TAG, "adError:  " + adError.toString());
        LoadingAdActivity.getAdContainer(activity).removeAllViews();

    }
}
