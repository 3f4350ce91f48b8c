package org.norralor.notiaggregatelib.util;

import android.content.Context;

public class DisplayUtils {

    /** dp to pixels at the display's density, rounded to the nearest pixel. */
    public static int dp2Px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
