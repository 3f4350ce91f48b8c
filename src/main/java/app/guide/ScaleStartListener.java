/*
 * Attached to each item shrink in scaleItem; its start callback only forwards to the adapter, so
 * it changes no state.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScaleStartListener extends AnimatorListenerAdapter{

    final GuideAnimator controller;

    ScaleStartListener(GuideAnimator controller){
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
