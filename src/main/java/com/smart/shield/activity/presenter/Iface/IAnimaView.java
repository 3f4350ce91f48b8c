/*
 * Supplies a list of floating views and a single ripple view.
 */
package com.smart.shield.activity.presenter.Iface;

import android.view.View;

import java.util.List;

public interface IAnimaView {
    List<View> getFloatViews();

    View getRipple();
}
