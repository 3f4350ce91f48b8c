/*
 * Converts dp and sp to whole pixels.
 */
package app.guide;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context ctx, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 5.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context ctx, float sp) {
        return (int) (sp * ctx.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
