/*
 * Handles the exit dialog's cancel button: it logs the click, sends the innersdk_exit_cancel_click
 * event stamped with the current time, tints the button and finishes the dialog.
 */
package app.guide;

import android.view.View;

import com.android.mobi.inner.activity.ExitAppDialogActivity;
import com.android.mobi.inner.app.InnerSDKLog;
import com.android.mobi.inner.dot.InnerEventsManager;

import inner.android.mobi.innersdk.R;

public class ExitDialogCancelClickListener implements View.OnClickListener {

	final ExitAppDialogActivity activity;

	public ExitDialogCancelClickListener(ExitAppDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InnerSDKLog.d(InnerSDKLog.TAG, "vCancelButton");

		InnerEventsManager.getInstance(activity).sendEvent("innersdk_exit_cancel_click", null, System.currentTimeMillis());

		ExitAppDialogActivity.getCancelButton(this.activity)
				.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent10));
		// Only the dialog finishes here; the yes button is the one that also calls InnerSdk.
		activity.finish();
	}
}
