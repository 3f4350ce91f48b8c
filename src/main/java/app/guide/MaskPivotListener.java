/*
 * Wraps the blue mask's growth: at start it reveals the after-phone mask container, and at end it
 * moves the given layout's Y pivot away from the top edge that fallBlueMask set for the growth.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import org.norralor.notiaggregatelib.R;

class MaskPivotListener extends AnimatorListenerAdapter {
    final GuideAnimator controller;
    final RelativeLayout layout;

    MaskPivotListener(GuideAnimator controller,RelativeLayout layout){
        this.controller = controller;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.setPivotY(0.5f);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        controller.rootView.findViewById(R.id.phone_after_mask).setVisibility(View.VISIBLE);
    }

}
