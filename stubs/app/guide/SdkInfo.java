// Stand-in for the outside native-ad SDK that NativeAdLoader (repackaged into app.guide) runs on: the SDK key, which here is the app's package name.
package app.guide;

import android.content.Context;

public class SdkInfo {
    public static String getSdkKey(Context context) {
        return context.getPackageName();
    }
}
