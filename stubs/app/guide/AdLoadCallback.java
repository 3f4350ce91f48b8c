// Stand-in for the outside native-ad SDK that NativeAdLoader (repackaged into app.guide) runs on: told how a load of native ads ended.
package app.guide;

public interface AdLoadCallback {
    void onAdsLoaded();

    void onError(Error error);

    void onLoadFinished();
}
