/*
 * Click handler whose onClick does nothing, so taps on the view it is set on have no effect.
 */
package app.guide;

import android.view.View;

import com.android.mobi.inner.activity.ExitAppDialogActivity;

public class EmptyClickListener implements View.OnClickListener {

	final ExitAppDialogActivity activity;

	public EmptyClickListener(ExitAppDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// DO NOTHING ...
	}
}
