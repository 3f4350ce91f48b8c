package org.norralor.notiaggregatelib.util;

import android.content.Context;

import app.guide.DensityUtil;

/**
 * Thin wrapper that passes dp conversion straight to DensityUtil.
 */
public class DisplayUtils {

    /** dp to pixels at the display's density, rounded to the nearest pixel. */
    public static int dp2Px(Context context, int dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
