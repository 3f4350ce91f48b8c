/*
 * The loading page's countdown reports each tick and its end through this callback.
 */
package app.guide;

/**
 * Told by the loading page's countdown: countIndex 1 on each tick with the time left (ms), and 0
 * with 0 when it ends.
 */
public interface CountdownCallback {
    void onCountdown(int countIndex, int totalTime);
}
