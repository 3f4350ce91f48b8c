/*
 * Click handler that closes the given exit dialog activity on any click of its view.
 */
package app.guide;

import android.view.View;

import com.android.mobi.inner.activity.ExitAppDialogActivity;

public class FinishClickListener implements View.OnClickListener {

	final ExitAppDialogActivity activity;

	public FinishClickListener(ExitAppDialogActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
