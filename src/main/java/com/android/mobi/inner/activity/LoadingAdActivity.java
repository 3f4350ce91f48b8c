/*
 * Shows the loading page. onCreate wires skip, records the start time, loads the config's
 * background picture and an ad, and starts a CountDownTimer. Each tick and the finish are reported
 * to a CountdownListener as onCountdown(state, millis). That listener and the other helpers reach
 * the views, start time and interval through the static getters. onDestroy cancels the timer, so
 * no countdown callback outlives the page.
 */
package com.android.mobi.inner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mobi.inner.InnerSdk;

import app.guide.BackgroundImageLoadListener;
import app.guide.ConfigManager;
import app.guide.CountdownCallback;
import app.guide.CountdownListener;
import app.guide.ImageLoadManager;
import app.guide.LoadingAdLoadListener;
import app.guide.LoadingParams;
import app.guide.SkipClickListener;
import inner.android.mobi.innersdk.R;

/**
 * The loading page shown at the app's start: an ad over the config's picture, and a countdown of
 * loading_page_on_skip_time seconds (3 when unset) that closes the page; skip closes it at once.
 */
public class LoadingAdActivity extends Activity {

    /**
     * Milliseconds between ticks; the same value is handed out by getCountdownInterval.
     */
    private static final int COUNTDOWN_INTERVAL = 1000;
    private static final int DEFAULT_SECONDS = 3;

    private View backgroundLayout;
    private TextView countdownTextView;
    private ImageView coverImageView;
    private ViewGroup adContainer;
    private TextView skipTextView;
    /**
     * Wall-clock milliseconds taken in onCreate before any load starts, read back through
     * getStartTime.
     */
    private long startTime;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_activity_loading);
        backgroundLayout = findViewById(R.id.inner_loading_background);
        countdownTextView = (TextView) findViewById(R.id.inner_loading_countdown);
        coverImageView = (ImageView) findViewById(R.id.inner_loading_cover);
        adContainer = (ViewGroup) findViewById(R.id.inner_loading_ad_container);
        skipTextView = (TextView) findViewById(R.id.inner_loading_skip);
        skipTextView.setOnClickListener(new SkipClickListener(this));
        startTime = System.currentTimeMillis();

        LoadingParams params = ConfigManager.getInstance(this).getLoadingParams();
        // A missing config falls back to an empty LoadingParams, so no background load starts and
        // the default countdown applies.
        if (params == null) {
            params = new LoadingParams();
        }
        if (!TextUtils.isEmpty(params.enterAppUrl)) {
            ImageLoadManager.getInstance().loadImage(params.enterAppUrl, new BackgroundImageLoadListener(this));
        }
        InnerSdk.loadAd(this, adContainer, new LoadingAdLoadListener(this));

        final CountdownCallback callback = new CountdownListener(this);
        // Zero or a negative value also takes the default. Example: skipTime 5 gives a 5000 ms
        // timer, while skipTime 0 gives 3000 ms.
        int seconds = params.skipTime > 0 ? params.skipTime : DEFAULT_SECONDS;
        // Multiplying by 1000L keeps the product a long, so a large seconds value does not
        // overflow int.
        timer = new CountDownTimer(seconds * 1000L, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // State 1 marks a tick and carries the remaining milliseconds; state 0 with 0
                // marks the end of the countdown.
                callback.onCountdown(1, (int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                callback.onCountdown(0, 0);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // onCreate always creates the timer, so timer is set here. Cancelling it stops a skip or
        // back press from leaving ticks and a final onCountdown(0, 0) running on a closed page.
        timer.cancel();
        super.onDestroy();
    }

    public static View getBackgroundLayout(LoadingAdActivity activity) {
        return activity.backgroundLayout;
    }

    public static int getCountdownInterval(LoadingAdActivity activity) {
        return COUNTDOWN_INTERVAL;
    }

    public static TextView getCountdownTextView(LoadingAdActivity activity) {
        return activity.countdownTextView;
    }

    public static ImageView getCoverImageView(LoadingAdActivity activity) {
        return activity.coverImageView;
    }

    public static ViewGroup getAdContainer(LoadingAdActivity activity) {
        return activity.adContainer;
    }

    public static TextView getSkipTextView(LoadingAdActivity activity) {
        return activity.skipTextView;
    }

    public static long getStartTime(LoadingAdActivity activity) {
        return activity.startTime;
    }
}
