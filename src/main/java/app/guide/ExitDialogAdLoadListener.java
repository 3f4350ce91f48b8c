/*
 * Ad load listener for the exit dialog: a loaded ad needs no action here, and a failed load closes
 * the dialog activity.
 */
package app.guide;

import com.android.mobi.inner.activity.ExitAppDialogActivity;

import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

public class ExitDialogAdLoadListener implements OnAdLoadListener {

	final ExitAppDialogActivity activity;

	public ExitDialogAdLoadListener(ExitAppDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad(IAd iAd) {

	}

	@Override
	public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {

	}

	@Override
	public void onLoadFailed(AdError adError) {
		// Finishing here means a failed load never leaves the dialog open.
		this.activity.finish();
	}
}
