/*
 * Static helpers the inner SDK tests use to wait on background threads while still running the
 * Robolectric main looper.
 */
package com.android.mobi.inner;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.guide.ConfigManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting on the inner SDK's background work in tests. */
final class InnerTests {

    private InnerTests() {
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs up to 250 rounds of 20 ms real sleep plus 16 ms of looper time, about 5 s in all.
        // The sleep lets background threads progress and the idle runs what they post; the final
        // assert fails the test on timeout.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(condition.call());
    }

    /** MyApp's start loads the config in the background; with no server it ends on the asset's. */
    static void awaitAppStart() throws Exception {
        waitFor(() -> ConfigManager.getInstance(RuntimeEnvironment.getApplication()).getFileVersion() != null);
    }
}
