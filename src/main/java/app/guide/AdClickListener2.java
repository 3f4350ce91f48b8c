package app.guide;

import mobi.android.adlibrary.internal.ad.OnAdClickListener;
import mobi.android.adlibrary.internal.utils.MyLog;

class AdClickListener2 implements OnAdClickListener {

	final LoadingAdLoadListener owner;

	AdClickListener2(LoadingAdLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAdClicked() {
		MyLog.i(MyLog.TAG, "addAd--OnAdClickListener");
		owner.activity.finish();
	}
}
