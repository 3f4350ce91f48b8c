/*
 * Runs at the end of the blue-mask fall set: schedules the star flickers and then plays the
 * one-off permission button pulse, which closes the guide chain.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ButtonShowListener extends AnimatorListenerAdapter{
    final GuideAnimator controller;

    ButtonShowListener(GuideAnimator controller){
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        controller.scheduleStarFlicker();
        controller.pulseButton();
    }
}
