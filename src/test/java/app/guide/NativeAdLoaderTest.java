/*
 * Checks the order of callbacks from the native ad loader, using a callback that records each call
 * as a string. Loads finish off the main thread, so the tests poll with short sleeps and idle the
 * main looper until two calls arrive or about two seconds pass.
 */
package app.guide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    /**
     * Records "loaded", the error message or "finished" in call order, so one list assertion
     * checks both which callbacks ran and their sequence.
     */
    private static AdLoadCallback record(final List<String> calls) {
        return new AdLoadCallback() {
            @Override
            public void onAdsLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onError(Error error) {
                calls.add(error.getMessage());
            }

            @Override
            public void onLoadFinished() {
                calls.add("finished");
            }
        };
    }

    @Test
    public void loadWithNoAdsReportsErrorThenFinish() throws InterruptedException {
        final List<String> calls = new ArrayList<>();
        new NativeAdLoader(RuntimeEnvironment.getApplication()).loadAdsWithListener(record(calls), false, "", true, "");
        // Polls for up to 100 rounds of 20 ms and stops early once two calls are recorded.
        for (int i = 0; i < 100 && calls.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("No more data.", "finished"), calls);
    }

    @Test
    public void forcedReloadFetchesAgainWhileTheHeldAdsAreFresh() throws InterruptedException {
        final List<String> calls = new ArrayList<>();
        AdLoadCallback callback = record(calls);
        NativeAdLoader loader = new NativeAdLoader(RuntimeEnvironment.getApplication());
        // Puts one ad in memory and marks the last successful fetch as now in the shared
        // preferences, so the ads held by the loader count as fresh.
        loader.onAdCacheLoaded(Arrays.asList(new AdItem()));
        RuntimeEnvironment.getApplication().getSharedPreferences("sdk_preference", 0).edit()
                .putLong("last_get_native_task_success_time", System.currentTimeMillis()).commit();
        // Fresh ads are reported from memory; the cache task may then hand on no list at all.
        loader.loadAdsWithOptions(callback, false, true, "");
        // A null list from the cache task must still report loaded, not an error, which gives the
        // second "loaded" below.
        loader.onAdCacheLoaded(null);
        assertEquals(Arrays.asList("loaded", "loaded"), calls);
        calls.clear();

        // With the force flag set, the loader fetches again despite the fresh ads and reports
        // loaded, then finished.
        loader.loadAdsWithOptions(callback, true, true, "");
        for (int i = 0; i < 100 && calls.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("loaded", "finished"), calls);
    }
}
