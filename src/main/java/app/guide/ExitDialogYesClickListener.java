/*
 * Handles the exit dialog's yes button: it logs, tints the button, sends the
 * innersdk_exit_yes_click event with the current time, then finishes the dialog and asks InnerSdk
 * to close its activity.
 */
package app.guide;

import android.view.View;

import com.android.mobi.inner.InnerSdk;
import com.android.mobi.inner.activity.ExitAppDialogActivity;
import com.android.mobi.inner.app.InnerSDKLog;
import com.android.mobi.inner.dot.InnerEventsManager;

import inner.android.mobi.innersdk.R;

public class ExitDialogYesClickListener implements View.OnClickListener {

	final ExitAppDialogActivity activity;

	public ExitDialogYesClickListener(ExitAppDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InnerSDKLog.d(InnerSDKLog.TAG, "vExitButton");

		ExitAppDialogActivity.getExitButton(this.activity)
				.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent10));

		InnerEventsManager.getInstance(activity).sendEvent("innersdk_exit_yes_click", null, System.currentTimeMillis());

		// The event goes out before either close, while the activity is still alive.
		activity.finish();
		InnerSdk.getInstance().closeActivity();
	}
}
