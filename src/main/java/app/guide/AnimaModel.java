/*
 * Builds and starts endless animator sets for the home screen. Each public method plays several
 * property animators together, all built by the private repeating helpers, which set the duration
 * and an infinite restart. No reference to a set is kept, so these methods give no way to stop
 * them.
 */
package app.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.smart.shield.activity.presenter.Iface.IAnimaModel;

/**
 * The home screen's idle animations: floating dots and the ripple.
 */
public class AnimaModel implements IAnimaModel {

    /**
     * Moves the view through the x and y offset keyframes (in pixels) over the given time, again
     * and again.
     */
    @Override
    public void animationFloatView(View view, int[] xOffsets, int[] yOffsets, int time) {
        AnimatorSet set = new AnimatorSet();
        // Both axes share one duration, so x and y keyframe arrays of different lengths are each
        // spread evenly over the same time.
        set.playTogether(repeating(view, "translationX", xOffsets, time), repeating(view, "translationY", yOffsets, time));
        set.start();
    }

    /**
     * Grows the view to 1.5 times while it fades, again and again.
     */
    @Override
    public void animaRipple(View view) {
        AnimatorSet set = new AnimatorSet();
        // Each cycle lasts 1200 ms: the view grows from 1 to 1.5 times while alpha falls from 1 to
        // 0, then snaps back and starts again.
        set.playTogether(repeating(view, "scaleX", new float[]{1f, 1.5f}, 1200),
                repeating(view, "scaleY", new float[]{1f, 1.5f}, 1200),
                repeating(view, "alpha", new float[]{1f, 0f}, 1200));
        set.start();
    }

    /**
     * Converts whole-pixel keyframes to floats because ofFloat takes a float array. Example: {0,
     * 10, -10} becomes {0f, 10f, -10f}.
     */
    private static ObjectAnimator repeating(View view, String property, int[] values, int time) {
        float[] floats = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            floats[i] = values[i];
        }
        return repeating(view, property, floats, time);
    }

    private static ObjectAnimator repeating(View view, String property, float[] values, int time) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, values);
        animator.setDuration(time);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }
}
