/*
 * Image loader callback for the cover image. Once a bitmap finishes loading, it lets the base
 * listener handle the event first and then shows the bitmap in the gift ad page's cover image
 * view; other callbacks keep the base behaviour.
 */
package app.guide;

import android.graphics.Bitmap;
import android.view.View;

import com.android.mobi.inner.activity.AppGiftAdActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CoverImageListener extends SimpleImageLoadingListener {
    final AppGiftAdActivity activity;

    public CoverImageListener(AppGiftAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        AppGiftAdActivity.getCoverImageView(activity).setImageBitmap(loadedImage);

    }
}
