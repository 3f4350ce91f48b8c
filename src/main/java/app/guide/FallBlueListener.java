/*
 * Attached to the set that swaps the phone layouts; its end starts the blue-mask fall, the next
 * step of the guide chain.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FallBlueListener extends AnimatorListenerAdapter {
    final GuideAnimator controller;

    FallBlueListener(GuideAnimator controller){
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        controller.fallBlueMask();
    }
}
