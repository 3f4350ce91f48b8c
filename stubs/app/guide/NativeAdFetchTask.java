// Stand-in for the outside native-ad SDK that NativeAdLoader (repackaged into app.guide) runs on: the fetch from the ad server, which has no ads here, so it answers an empty list.
package app.guide;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import nativesdk.ad.common.common.network.data.FetchAdResult;
import nativesdk.ad.common.libs.task.PoolAsyncTask;

public class NativeAdFetchTask extends PoolAsyncTask<Void, Void, List<FetchAdResult.Ad>> {

    private final AdFetchListener listener;

    public NativeAdFetchTask(Context context, String sdkKey, String pkgName, int limit, int page, int adNum,
                             String source, String referral, AdFetchListener listener, boolean showTips,
                             String adType, int mode) {
        this.listener = listener;
    }

    @Override
    protected List<FetchAdResult.Ad> doInBackground(Void... params) {
        return Collections.emptyList();
    }

    @Override
    protected void onPostExecute(List<FetchAdResult.Ad> ads) {
        listener.onAdListLoaded(ads);
        listener.onLoadFinished();
    }
}
