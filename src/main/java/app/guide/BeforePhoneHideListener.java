/*
 * When the before-phone fade-out ends, removes that layout from layout and restores its alpha to
 * 1, so the next startAnimation shows it opaque by visibility alone.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BeforePhoneHideListener extends AnimatorListenerAdapter{
    final GuideAnimator controller;

    BeforePhoneHideListener(GuideAnimator controller){
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        controller.phoneBeforeLayout.setVisibility(View.GONE);
        controller.phoneBeforeLayout.setAlpha(1f);
    }
}
