/*
 * Times the guide's steps around the hand's forward swipe. When the swipe starts it shows the hand
 * and opens the toggle 600 ms later, partway through the 800 ms swipe. When the swipe ends it
 * hides the hand after another 800 ms and schedules the next loop. All posts go through the view's
 * handler, so they run in order on one thread.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

class GuideHandAnimatorListener implements Animator.AnimatorListener {
    final UsageGuideView guideView;

    GuideHandAnimatorListener(UsageGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        guideView.handler.postDelayed(new GuideHideHandTask(this), 800);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

        guideView.handView.setVisibility(View.VISIBLE);
        guideView.handler.postDelayed(new GuideToggleOpenTask(this),
                600);
    }
}
