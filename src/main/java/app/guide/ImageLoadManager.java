/*
 * Created lazily with double-checked locking; the volatile field makes the finished object visible
 * to other threads.
 */
package app.guide;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The inner SDK's image loader: Universal Image Loader's ImageLoader with its own instance.
 * InnerSdk.init sets it up.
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

    /** Loads the picture into the caches ahead of its display; an empty address is skipped. */
    public void preload(Context context, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // With a null listener nothing is told when the load ends; the loader throws if init
            // has not configured it yet. The context is not used.
            loadImage(uri, (ImageLoadingListener) null);
        }
    }
}
