/*
 * Logs the ad library's click event and then finishes the activity of the owning load listener,
 * just as the cancel listener does.
 */
package app.guide;

import mobi.android.adlibrary.internal.ad.OnAdClickListener;
import mobi.android.adlibrary.internal.utils.MyLog;

class LoadingAdClickListener implements OnAdClickListener {

	final LoadingAdLoadListener owner;

	LoadingAdClickListener(LoadingAdLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAdClicked() {
		MyLog.i(MyLog.TAG, "addAd--OnAdClickListener");
		owner.activity.finish();
	}
}
