/*
 * Starts the next guide loop: it shows the toggle in its closed state and replays the hand swipe,
 * which later switches the toggle back to open.
 */
package app.guide;

import org.norralor.notiaggregatelib.R;

class GuideCloseTask implements Runnable {
    final UsageGuideView guideView;

    GuideCloseTask(UsageGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        guideView.toggleView.setImageResource(R.drawable.usage_guide_close);
        guideView.startHandAnimation();
    }
}
