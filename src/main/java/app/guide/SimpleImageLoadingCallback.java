package app.guide;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Universal Image Loader's SimpleImageLoadingListener (every callback empty) as an
 * ImageLoadingCallback.
 */
public class SimpleImageLoadingCallback extends SimpleImageLoadingListener implements ImageLoadingCallback {
}
