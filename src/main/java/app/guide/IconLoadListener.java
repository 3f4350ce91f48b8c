/*
 * A Universal Image Loader listener that reacts only to completed loads; failed or cancelled loads
 * fall through to SimpleImageLoadingListener's empty methods.
 */
package app.guide;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts a loaded icon on its view and shows the icon's layout. A failed load leaves the icon hidden.
 */
class IconLoadListener extends SimpleImageLoadingListener {

    private final ImageView iconView;
    private final View iconLayout;

    IconLoadListener(ImageView iconView, View iconLayout) {
        this.iconView = iconView;
        this.iconLayout = iconLayout;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is ignored, so the layout keeps its current visibility.
        if (loadedImage != null) {
            iconView.setImageBitmap(loadedImage);
            iconLayout.setVisibility(View.VISIBLE);
        }
    }
}
