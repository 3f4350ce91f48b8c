/*
 * Applies each animated integer as itemsLayout's vertical scroll offset, so the ValueAnimators
 * built in scrollItems move the item list frame by frame.
 */
package app.guide;

import android.animation.ValueAnimator;

class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    final GuideAnimator controller;

    ScrollUpdateListener(GuideAnimator controller){
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offset = (Integer)animation.getAnimatedValue();
        controller.itemsLayout.scrollTo(0, offset);
    }
}
