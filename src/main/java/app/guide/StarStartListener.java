/*
 * Attached to a star's X scale in flickerStar; its start callback only forwards to the adapter and
 * touches no state.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StarStartListener extends AnimatorListenerAdapter {
    final GuideAnimator controller;

    StarStartListener(GuideAnimator controller){
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
