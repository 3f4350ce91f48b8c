/*
 * Builds an endless horizontal shake animator, which the caller starts and must cancel.
 */
package app.guide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public class AnimUtils {

    /**
     * A sideways shake through the given x offsets, repeated until cancelled.
     */
    public static ObjectAnimator createShake(View view, long duration, float... offsets) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, "translationX", offsets);
        shake.setDuration(duration);
        // INFINITE with RESTART jumps back to the first offset on each repeat. The loop only looks
        // smooth when the last offset equals the first.
        shake.setRepeatCount(ValueAnimator.INFINITE);
        shake.setRepeatMode(ValueAnimator.RESTART);
        return shake;
    }
}
