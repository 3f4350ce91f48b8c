package app.guide;

/**
 * Universal Image Loader's ImageLoadingListener under the inner SDK's name.
 */
public interface ImageLoadingCallback extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
