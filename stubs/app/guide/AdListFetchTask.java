// Stand-in for the outside native-ad SDK that NativeAdLoader (repackaged into app.guide) runs on: turns the fetched ads into cached AdItems; with no ads fetched it answers an empty list.
package app.guide;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nativesdk.ad.common.libs.task.PoolAsyncTask;

public class AdListFetchTask extends PoolAsyncTask<Void, Void, List<AdItem>> {

    private final AdCacheListener listener;

    public AdListFetchTask(Context context, int count, String adType, int mode, AdCacheListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<AdItem> doInBackground(Void... params) {
        return new ArrayList<AdItem>();
    }

    @Override
    protected void onPostExecute(List<AdItem> items) {
        listener.onAdCacheLoaded(items);
    }
}
