// Stand-in for the outside native-ad SDK that NativeAdLoader (repackaged into app.guide) runs on: the kind of ads the app asks for.
package app.guide;

import android.content.Context;

public class AdConfig {
    public static String getAdType(Context context) {
        return "native";
    }
}
