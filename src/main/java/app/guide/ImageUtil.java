package app.guide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageUtil {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return BitmapUtils.drawableToBitmap(drawable);
    }
}
