/*
 * Contract for two animations: moving a view between two locations over a time, and a ripple.
 */
package com.smart.shield.activity.presenter.Iface;

import android.view.View;

public interface IAnimaModel {
    void animationFloatView(View view, int[] startLocation, int[] endLocation, int time);

    void animaRipple(View view);
}
