package app.guide;

/**
 * The loading page's name for the inner SDK's image loader, ImageLoadManager.
 */
public class ImageLoader {

    public static ImageLoadManager getInstance() {
        return ImageLoadManager.getInstance();
    }
}
