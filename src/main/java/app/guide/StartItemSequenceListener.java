/*
 * When the first item's pulse ends, it starts the scroll phase via scrollItems; after
 * stopAnimations cancels the pulse, that call returns without effect.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StartItemSequenceListener extends AnimatorListenerAdapter {
    final GuideAnimator controller;

    StartItemSequenceListener(GuideAnimator controller){
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        controller.scrollItems();
    }
}
