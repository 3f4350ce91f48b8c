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

    @Test
    public void loadWithNoAdsReportsErrorThenFinish() throws InterruptedException {
        final List<String> calls = new ArrayList<>();
        new NativeAdLoader(RuntimeEnvironment.getApplication()).loadAdsWithListener(new AdLoadCallback() {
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
        }, false, "", true, "");
        for (int i = 0; i < 100 && calls.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("No more data.", "finished"), calls);
    }
}
