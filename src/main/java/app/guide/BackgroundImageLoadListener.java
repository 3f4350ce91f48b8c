/*
 * Receives Universal Image Loader callbacks for one LoadingAdActivity and, when a load completes,
 * wraps the bitmap in a drawable and sets it as the background of that activity's background
 * layout. Start, failure and cancellation do nothing, so the existing background stays unchanged
 * in those cases.
 */
package app.guide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.android.mobi.inner.activity.LoadingAdActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class BackgroundImageLoadListener implements ImageLoadingListener {

    /**
     * Activity whose background layout receives the loaded image; it is set once in the
     * constructor.
     */
    final LoadingAdActivity activity;

    public BackgroundImageLoadListener(LoadingAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage
    ) {
        BitmapDrawable drawable = new BitmapDrawable(loadedImage);
        // The layout is fetched through a static accessor on LoadingAdActivity, and
        // View.setBackground needs API level 16 or higher.
        LoadingAdActivity.getBackgroundLayout(this.activity).setBackground(drawable);

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason
    ) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
