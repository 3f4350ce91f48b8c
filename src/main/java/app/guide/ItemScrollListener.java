/*
 * Bound to one scroll step index, it starts the matching item's shrink and icon pop when that step
 * begins, pairing items and smallIcons at the same index.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ItemScrollListener extends AnimatorListenerAdapter{
    final GuideAnimator controller;
    final int index;

    ItemScrollListener(GuideAnimator controller, int index){
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Both lists hold five entries, matching the five scroll steps.
        controller.scaleItem((LinearLayout) controller.items.get(index));
        Log.d("Athene",String.valueOf(index));
        controller.showSmallIcon((ImageView) controller.smallIcons.get(index));
    }
}
