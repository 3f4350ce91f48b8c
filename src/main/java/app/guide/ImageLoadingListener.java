package app.guide;

/**
 * The loading page's name for ImageLoadingCallback.
 */
public interface ImageLoadingListener extends ImageLoadingCallback {
}
