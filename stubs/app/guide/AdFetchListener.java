// Stand-in for the outside native-ad SDK that NativeAdLoader (repackaged into app.guide) runs on: told what the ad server's fetch gave.
package app.guide;

import java.util.List;

import nativesdk.ad.common.common.network.data.FetchAdResult;

public interface AdFetchListener {
    void onAdListLoaded(List<FetchAdResult.Ad> list);

    void onLoadFinished();

    void onLoadFailed(Error error);
}
