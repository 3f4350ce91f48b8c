/*
 * Works like the exit page, but as a dialog. The outside area gets a FinishClickListener, and the
 * card gets a listener of its own. The anonymous ExitDialogAdLoadListener subclass adds the
 * failure path: if loading fails while the dialog is still open, the base failure handling runs
 * and then InnerSdk closes its activity. The static getters expose the two buttons to the listener
 * classes.
 */
package com.android.mobi.inner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.android.mobi.inner.InnerSdk;

import app.guide.EmptyClickListener;
import app.guide.ExitDialogAdLoadListener;
import app.guide.ExitDialogCancelClickListener;
import app.guide.ExitDialogYesClickListener;
import app.guide.FinishClickListener;
import inner.android.mobi.innersdk.R;
import mobi.android.adlibrary.internal.ad.AdError;

/**
 * The exit dialog: a card with an ad and the buttons to leave the app or stay; a tap outside the
 * card closes it. A failed ad load closes it too, and the host's Back goes on: the host finishes.
 */
public class ExitAppDialogActivity extends Activity {

    private View exitButton;
    private View cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_activity_exit_dialog);
        exitButton = findViewById(R.id.inner_exit_dialog_yes);
        cancelButton = findViewById(R.id.inner_exit_dialog_cancel);
        exitButton.setOnClickListener(new ExitDialogYesClickListener(this));
        cancelButton.setOnClickListener(new ExitDialogCancelClickListener(this));
        findViewById(R.id.inner_exit_dialog_outside).setOnClickListener(new FinishClickListener(this));
        // A clickable card takes the taps that land on it, so only taps beyond the card reach the
        // outside view's finish listener.
        findViewById(R.id.inner_exit_dialog_card).setOnClickListener(new EmptyClickListener(this));
        InnerSdk.loadAd(this, (ViewGroup) findViewById(R.id.inner_exit_dialog_ad_container), new ExitDialogAdLoadListener(this) {
            @Override
            public void onLoadFailed(AdError adError) {
                // Not when the user closed the dialog first: then the host stays.
                if (!isFinishing()) {
                    super.onLoadFailed(adError);
                    // Runs after super.onLoadFailed, so the listener's own failure handling always
                    // comes first.
                    InnerSdk.getInstance().closeActivity();
                }
            }
        });
    }

    public static View getExitButton(ExitAppDialogActivity activity) {
        return activity.exitButton;
    }

    public static View getCancelButton(ExitAppDialogActivity activity) {
        return activity.cancelButton;
    }
}
