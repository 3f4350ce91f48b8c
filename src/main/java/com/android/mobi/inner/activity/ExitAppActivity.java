/*
 * Shows the exit page. The layout's yes and cancel buttons get their click listeners, and the SDK
 * loads an ad into the exit ad container, reporting the result to ExitAdLoadListener. The buttons
 * are kept in fields so the listeners can reach them through the static getters.
 */
package com.android.mobi.inner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.android.mobi.inner.InnerSdk;

import app.guide.ExitAdLoadListener;
import app.guide.ExitCancelClickListener;
import app.guide.ExitYesClickListener;
import inner.android.mobi.innersdk.R;

/**
 * The exit page: an ad and the buttons to leave the app or stay.
 */
public class ExitAppActivity extends Activity {

    private View exitButton;
    private View cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_activity_exit);
        exitButton = findViewById(R.id.inner_exit_yes);
        cancelButton = findViewById(R.id.inner_exit_cancel);
        exitButton.setOnClickListener(new ExitYesClickListener(this));
        cancelButton.setOnClickListener(new ExitCancelClickListener(this));
        // Loading starts last, after the listeners are set, so the buttons already respond while
        // the ad loads.
        InnerSdk.loadAd(this, (ViewGroup) findViewById(R.id.inner_exit_ad_container), new ExitAdLoadListener(this));
    }

    public static View getExitButton(ExitAppActivity activity) {
        return activity.exitButton;
    }

    public static View getCancelButton(ExitAppActivity activity) {
        return activity.cancelButton;
    }
}
