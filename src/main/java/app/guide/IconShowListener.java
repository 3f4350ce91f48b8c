/*
 * Turns a small icon visible when its scale-in set starts, so it appears as it begins growing from
 * zero rather than before showSmallIcon runs.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

class IconShowListener extends AnimatorListenerAdapter{

    final GuideAnimator controller;
    final ImageView icon;

    IconShowListener(GuideAnimator controller, ImageView icon){
        this.controller = controller;
        this.icon = icon;
    }

    @Override
    public void onAnimationStart(Animator animation){
        super.onAnimationStart(animation);
        icon.setVisibility(View.VISIBLE);
    }

}
