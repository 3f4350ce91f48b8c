// Stand-in for the outside native-ad SDK that NativeAdLoader (repackaged into app.guide) runs on: starts a load of native ads.
package app.guide;

public interface AdLoadTrigger {
    void loadAds();

    void loadAdsWithOptions(AdLoadCallback listener, boolean isForcedReload, boolean showTips, String referralLocation);
}
