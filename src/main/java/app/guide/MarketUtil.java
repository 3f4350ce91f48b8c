/*
 * Builds the Play Store address for a package name and opens it through PlayStoreUtils.
 */
package app.guide;

import android.content.Context;

/**
 * Opens an app's page in the Play Store.
 */
public class MarketUtil {

    public static void openMarket(Context context, String packageName) {
        PlayStoreUtils.openInPlayStore(context, PlayStoreUtils.buildPlayStoreUrl(packageName));
    }
}
