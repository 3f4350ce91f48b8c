/*
 * Handles the exit page's cancel button. It logs, reports a cancel-click event, tints the cancel
 * button with the transparent10 colour and finishes only the exit page.
 */
package app.guide;

import android.view.View;

import com.android.mobi.inner.activity.ExitAppActivity;
import com.android.mobi.inner.app.InnerSDKLog;
import com.android.mobi.inner.dot.InnerEventsManager;

import inner.android.mobi.innersdk.R;

/**
 * 点击否，取消
 */
public class ExitCancelClickListener implements View.OnClickListener {
    final ExitAppActivity activity;

    public ExitCancelClickListener(ExitAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InnerSDKLog.d(InnerSDKLog.TAG, "vCancelButton");

        InnerEventsManager.getInstance(activity).sendEvent("innersdk_exit_cancel_click", null, System.currentTimeMillis());
        ExitAppActivity.getCancelButton(activity).setBackgroundColor(activity.getResources().getColor(R.color.transparent10));
        // Unlike the confirm button, this handler makes no InnerSdk.closeActivity() call, so only
        // this page ends.
        activity.finish();
    }
}
