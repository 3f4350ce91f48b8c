/*
 * Maps progress t through 1 − 2^(−10t)·cos(2.5πt): 0 at t=0, 1 at t=1, and about 1.06 at t=0.4,
 * where the cosine is −1.
 */
package app.guide;

import android.view.animation.Interpolator;

/**
 * Settles with a small damped swing past the end value and back.
 */
public class ScaleBackInterpolator implements Interpolator {

     @Override
     public float getInterpolation(float input) {
          return (float) (1 - Math.pow(2, -10 * input) * Math.cos(input * Math.PI * 2.5));
     }
}
