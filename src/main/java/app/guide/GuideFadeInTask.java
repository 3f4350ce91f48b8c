/*
 * Fades the guide's top section in over 500 ms. GuideFadeListener makes it visible when the fade
 * starts and starts the first hand swipe when it ends. UsageGuideView.startFadeIn posts this 300
 * ms after the content fade.
 */
package app.guide;

import android.view.animation.AlphaAnimation;

class GuideFadeInTask implements Runnable {
    final UsageGuideView guideView;

    GuideFadeInTask(UsageGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        animation.setAnimationListener(new GuideFadeListener(this));

        guideView.topLayout.startAnimation(animation);
    }
}
