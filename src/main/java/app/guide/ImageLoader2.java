package app.guide;

/**
 * The native-ad loader's name for the inner SDK's image loader, ImageLoadManager.
 */
public class ImageLoader2 {

    public static ImageLoadManager getInstance() {
        return ImageLoadManager.getInstance();
    }
}
