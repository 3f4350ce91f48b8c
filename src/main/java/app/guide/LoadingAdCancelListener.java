/*
 * Logs the ad library's cancel event and then finishes the activity of the owning load listener.
 */
package app.guide;

import mobi.android.adlibrary.internal.ad.OnCancelAdListener;
import mobi.android.adlibrary.internal.utils.MyLog;

class LoadingAdCancelListener implements OnCancelAdListener {

	final LoadingAdLoadListener owner;

	LoadingAdCancelListener(LoadingAdLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void cancelAd() {
		MyLog.i(MyLog.TAG, "addAd--setOnCancelAdListener");
		owner.activity.finish();
	}
}
