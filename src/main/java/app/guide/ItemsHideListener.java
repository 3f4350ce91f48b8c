/*
 * Ends the scroll phase: when the five-step scroll set finishes or is cancelled, it calls
 * hideItems, which returns early if stopped.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ItemsHideListener extends AnimatorListenerAdapter{
    final GuideAnimator controller;

    ItemsHideListener(GuideAnimator controller){
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        controller.hideItems();
    }
}
