/*
 * Drives the top section's fade-in. At the start it makes the section visible so the alpha change
 * can be seen, and at the end it starts the first hand swipe, so the loop begins only after the
 * fade is done.
 */
package app.guide;

import android.view.View;
import android.view.animation.Animation;

class GuideFadeListener implements Animation.AnimationListener {
    final GuideFadeInTask fadeTask;
    GuideFadeListener(GuideFadeInTask fadeTask) {
        this.fadeTask = fadeTask;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fadeTask.guideView.startHandAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The check skips a needless visibility change when the layout is already shown.
        if (fadeTask.guideView.topLayout.getVisibility() != View.VISIBLE) {
            fadeTask.guideView.topLayout.setVisibility(View.VISIBLE);
        }
    }
}
