/*
 * Sends the guide's OK button to UsageGuideView.dismiss, which hands off to the registered dismiss
 * listener.
 */
package app.guide;

import android.view.View;

class GuideButtonClickListener implements View.OnClickListener {
    final UsageGuideView guideView;

    GuideButtonClickListener(UsageGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        guideView.dismiss();
    }
}
