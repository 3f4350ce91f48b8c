/*
 * Handles the exit page's confirm button. It logs, tints the exit button with the transparent10
 * colour and reports a yes-click event. It then asks the SDK singleton to close its activity and
 * finally finishes the exit page itself.
 */
package app.guide;

import android.view.View;

import com.android.mobi.inner.InnerSdk;
import com.android.mobi.inner.activity.ExitAppActivity;
import com.android.mobi.inner.app.InnerSDKLog;
import com.android.mobi.inner.dot.InnerEventsManager;

import inner.android.mobi.innersdk.R;

/**
 * 点击确认退出
 */
public class ExitYesClickListener implements View.OnClickListener {
    final ExitAppActivity activity;

    public ExitYesClickListener(ExitAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InnerSDKLog.d(InnerSDKLog.TAG, "vExitButton");
        ExitAppActivity.getExitButton(activity).setBackgroundColor(activity.getResources().getColor(R.color.transparent10));
        InnerEventsManager.getInstance(activity).sendEvent("innersdk_exit_yes_click", null, System.currentTimeMillis());
        InnerSdk.getInstance().closeActivity();  //点击确认，关闭页面
        activity.finish();
    }
}
