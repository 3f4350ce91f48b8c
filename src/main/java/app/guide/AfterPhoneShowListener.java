/*
 * Listens to the slide-up of the controller's after-phone layout and turns it visible when the
 * slide starts; until then startAnimation and stopAnimations keep it GONE.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AfterPhoneShowListener extends AnimatorListenerAdapter{
    final GuideAnimator controller;

    AfterPhoneShowListener(GuideAnimator controller){
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        controller.phoneAfterLayout.setVisibility(View.VISIBLE);
    }
}
