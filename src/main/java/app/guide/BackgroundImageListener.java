/*
 * Image loader callback that applies a finished bitmap as the gift ad page's background. The
 * start, failure and cancel callbacks have empty bodies, so the background stays as it was when a
 * load does not complete.
 */
package app.guide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.android.mobi.inner.activity.AppGiftAdActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * appgift  图片加载后的处理
 */
public class BackgroundImageListener implements ImageLoadingListener{

    final AppGiftAdActivity activity;

    public BackgroundImageListener(AppGiftAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The bitmap is wrapped as a drawable because the view's background setter takes a
        // Drawable, not a Bitmap.
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        AppGiftAdActivity.getBackgroundView(activity).setBackgroundDrawable(bd);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }


}
