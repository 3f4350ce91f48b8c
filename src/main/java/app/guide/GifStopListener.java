/*
 * Result callback that stops the gift page's GIF when notified and then tells the page it stopped.
 * The loop count passed in is not read, and nothing happens when the page has no GIF drawable.
 */
package app.guide;

import com.android.mobi.inner.activity.AppGiftAdActivity;

/**
 * gif回调后停止播放
 */
public class GifStopListener implements ResultCallback {
    final AppGiftAdActivity activity;

    public GifStopListener(AppGiftAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(int loopNumber) {
        if(AppGiftAdActivity.getGifDrawable(activity) != null){
            AppGiftAdActivity.getGifDrawable(activity).stop();
            AppGiftAdActivity.onGifStopped(activity);
        }
    }
}
