package app.guide;

import com.android.mobi.inner.activity.ExitAppDialogActivity;

import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

public class ExitAdLoadListener2 implements OnAdLoadListener {

	final ExitAppDialogActivity activity;

	public ExitAdLoadListener2(ExitAppDialogActivity activity) {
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
		this.activity.finish();
	}
}
