/*
 * Ad load callback whose three outcomes (a native ad, an interstitial or a failure) all do
 * nothing, so a load reported through it has no visible effect.
 */
package app.guide;

import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

class EmptyAdLoadListener implements OnAdLoadListener {

	final GiftViewManager giftBox;

	EmptyAdLoadListener(GiftViewManager giftBox) {
		this.giftBox = giftBox;
	}

	@Override
	public void onLoad(IAd iAd) {

	}

	@Override
	public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {

	}

	@Override
	public void onLoadFailed(AdError adError) {

	}
}
