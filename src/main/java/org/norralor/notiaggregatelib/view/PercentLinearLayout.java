/*
 * A LinearLayout with no added behavior, built only from XML through the two-argument constructor.
 */
package org.norralor.notiaggregatelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The box of the guide's sample notification items.
 */
public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
