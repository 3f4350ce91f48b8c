/*
 * Click handler for the ad's privacy icon that only writes a log line.
 */
package app.guide;

import android.view.View;

import mobi.android.adlibrary.internal.utils.MyLog;

class PrivacyIconClickListener implements View.OnClickListener {

	final LoadingAdLoadListener owner;

	PrivacyIconClickListener(LoadingAdLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MyLog.i(MyLog.TAG, "addAd--setOnPrivacyIconClickListener");
	}
}
