/*
 * Builds the gift ad page from the config's gift params. The background and placeholder pictures
 * load asynchronously through ImageLoadManager, a gif already stored on the device replaces the
 * placeholder while it plays, and the SDK fills the ad container. The listener classes receive
 * this activity and reach its private views through the static accessors. When the gif's callback
 * fires, onGifStopped swaps the placeholder back in. Every view is looked up in onCreate before
 * any listener or load starts, so the accessors never hand out a view that has not been found yet.
 */
package com.android.mobi.inner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.mobi.inner.InnerSdk;
import com.android.mobi.inner.app.InnerSDKLog;

import java.io.File;
import java.io.IOException;

import app.guide.AdLoadListener;
import app.guide.AnimatedGifDrawable;
import app.guide.AppGiftCloseListener;
import app.guide.BackgroundImageListener;
import app.guide.ConfigManager;
import app.guide.CoverImageListener;
import app.guide.GifStopListener;
import app.guide.GiftParams;
import app.guide.GiftUrlUtil;
import app.guide.ImageLoadManager;
import inner.android.mobi.innersdk.R;

/**
 * The gift ad page: an ad over the config's background and placeholder pictures, and the gif
 * illustration played once. The close button closes it.
 */
public class AppGiftAdActivity extends Activity {

    private View backgroundView;
    private ImageView coverImageView;
    private ImageView adImageView;
    private ViewGroup adContainer;
    private ImageView gifView;
    /**
     * Stays null when there is no gif url, no stored file, or decoding threw, so getGifDrawable
     * can return null.
     */
    private AnimatedGifDrawable gifDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_activity_gift_ad);
        backgroundView = findViewById(R.id.inner_gift_background);
        coverImageView = (ImageView) findViewById(R.id.inner_gift_cover);
        adImageView = (ImageView) findViewById(R.id.inner_gift_ad_image);
        adContainer = (ViewGroup) findViewById(R.id.inner_gift_ad_container);
        gifView = (ImageView) findViewById(R.id.inner_gift_gif);
        findViewById(R.id.inner_gift_close).setOnClickListener(new AppGiftCloseListener(this));

        GiftParams params = ConfigManager.getInstance(this).getGiftParams();
        // A missing config falls back to an empty GiftParams, so the empty-string checks below
        // skip every load instead of failing on null.
        if (params == null) {
            params = new GiftParams();
        }
        if (!TextUtils.isEmpty(params.backgroundUrl)) {
            ImageLoadManager.getInstance().loadImage(params.backgroundUrl, new BackgroundImageListener(this));
        }
        if (!TextUtils.isEmpty(params.sorryUrl)) {
            ImageLoadManager.getInstance().loadImage(params.sorryUrl, new CoverImageListener(this));
        }
        // showGif reads a local file and starts no download, so a gif not yet on the device leaves
        // the placeholder showing.
        showGif(params.gifUrl);
        InnerSdk.loadAd(this, adContainer, new AdLoadListener(this));
    }

    /** Plays the downloaded gif once in place of the placeholder picture. */
    private void showGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The file name comes from the url, so the same url always maps to the same stored file.
        File file = GiftUrlUtil.getGiftFile(this, GiftUrlUtil.getFileName(url));
        if (!file.exists()) {
            return;
        }
        try {
            gifDrawable = new AnimatedGifDrawable(file);
            gifDrawable.addCallback(new GifStopListener(this));
            gifView.setImageDrawable(gifDrawable);
            gifView.setVisibility(View.VISIBLE);
            // onGifStopped reverses these two visibility changes when the single play ends.
            coverImageView.setVisibility(View.GONE);
            gifDrawable.start();
        } catch (IOException e) {
            InnerSDKLog.d(InnerSDKLog.TAG, "gift page gif exception:" + e.getMessage());
        }
    }

    /**
     * Static entry points like this one let the listener classes act on an instance whose fields
     * are private.
     */
    public static void closePage(AppGiftAdActivity activity) {
        activity.finish();
    }

    public static ImageView getAdImageView(AppGiftAdActivity activity) {
        return activity.adImageView;
    }

    public static ViewGroup getAdContainer(AppGiftAdActivity activity) {
        return activity.adContainer;
    }

    public static View getBackgroundView(AppGiftAdActivity activity) {
        return activity.backgroundView;
    }

    public static ImageView getCoverImageView(AppGiftAdActivity activity) {
        return activity.coverImageView;
    }

    public static AnimatedGifDrawable getGifDrawable(AppGiftAdActivity activity) {
        return activity.gifDrawable;
    }

    /** After its one play the gif gives way to the placeholder picture. */
    public static void onGifStopped(AppGiftAdActivity activity) {
        activity.gifView.setVisibility(View.GONE);
        activity.coverImageView.setVisibility(View.VISIBLE);
    }
}
