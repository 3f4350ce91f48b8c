/*
 * Handles the skip button on the loading ad: it dims the label, reports how long the screen was
 * shown, and closes the activity.
 */
package app.guide;

import android.view.View;

import com.android.mobi.inner.activity.LoadingAdActivity;
import com.android.mobi.inner.dot.InnerEventsManager;

import inner.android.mobi.innersdk.R;

import java.util.HashMap;
import java.util.Map;

public class SkipClickListener implements View.OnClickListener {

    final LoadingAdActivity activity;

    public SkipClickListener(LoadingAdActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        LoadingAdActivity.getSkipTextView(activity).setTextColor(activity.getResources().getColor(R.color.half_alpha_white));

        Map log = new HashMap();
        // Sends the elapsed milliseconds as text: a start at 10,000 and a click at 13,500 gives
        // "3500".
        log.put("time", String.valueOf(System.currentTimeMillis() - LoadingAdActivity.getStartTime(activity)));
        InnerEventsManager.getInstance(activity).sendEvent("innersdk_loading_skip_click", null,
                null, System.currentTimeMillis(), log);

        System.gc();
        activity.finish();
    }

}
