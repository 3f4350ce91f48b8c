// Stand-in for the outside native-ad SDK that NativeAdLoader (repackaged into app.guide) runs on: told which fetched ads are ready in the cache.
package app.guide;

import java.util.List;

public interface AdCacheListener {
    void onAdCacheLoaded(List<AdItem> adItems);
}
