package app.guide;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The inner SDK's image loader: Universal Image Loader's ImageLoader with its own instance, taking
 * the SDK's DisplayOptions and ImageLoadingCallback. InnerSdk.init sets it up.
 */
public class ImageLoadManager extends ImageLoader {

    private static volatile ImageLoadManager instance;

    public static ImageLoadManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoadManager.class) {
                if (instance == null) {
                    instance = new ImageLoadManager();
                }
            }
        }
        return instance;
    }

    public void loadImage(String uri, DisplayOptions options, ImageLoadingCallback callback) {
        loadImage(uri, options.options, callback);
    }

    /** Loads the picture into the caches ahead of its display; an empty address is skipped. */
    public void preload(Context context, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            loadImage(uri, (com.nostra13.universalimageloader.core.listener.ImageLoadingListener) null);
        }
    }
}
