/*
 * Wraps the gif library's drawable so that a gif loaded from a file reports each finished loop
 * through a ResultCallback.
 */
package app.guide;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * An animated gif read from a file: android-gif-drawable's GifDrawable, whose loop-end callbacks
 * are the SDK's ResultCallbacks (given the loop number).
 */
public class AnimatedGifDrawable extends GifDrawable {

    public AnimatedGifDrawable(File file) throws IOException {
        super(file);
    }

    public void addCallback(final ResultCallback callback) {
        // Each call adds another listener, and callbacks added earlier keep firing too.
        addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                callback.onResult(loopNumber);
            }
        });
    }
}
