/*
 * Ends one guide loop by hiding the hand and asking the view to schedule the next one, which
 * closes the toggle after 700 ms and swipes again, so the cycle repeats.
 */
package app.guide;

import android.view.View;

class GuideHideHandTask implements Runnable {
    final GuideHandAnimatorListener animatorListener;

    GuideHideHandTask(GuideHandAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public void run() {
        animatorListener.guideView.handView.setVisibility(View.INVISIBLE);
        animatorListener.guideView.scheduleLoop();
    }
}
