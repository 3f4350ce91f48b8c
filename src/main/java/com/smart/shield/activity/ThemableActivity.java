/*
 * Base for themed screens: onCreate calls onThemeSettings right after the parent's setup, which by
 * default sets the status bar to colorPrimary. setSupportActionBar adds the Up arrow only for
 * subclasses whose isHaveToolbar returns true.
 */
package com.smart.shield.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.smart.shield.R;

/**
 * An activity in the app's colour theme: its status bar takes the theme colour, and an activity
 * with a toolbar gets the Up arrow on it.
 */
public abstract class ThemableActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window exists, and before the subclass's own onCreate
        // code, such as its setContentView, runs.
        onThemeSettings();
    }

    /**
     * Whether the activity sets a toolbar as its action bar.
     */
    protected boolean isHaveToolbar() {
        return false;
    }

    /**
     * Applies the theme colour; subclasses may add their own theming.
     */
    protected void onThemeSettings() {
        setThemeColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Colours the status bar.
     */
    public void setThemeColor(int color) {
        // Status bar colour needs API 21; on older devices the call is skipped and the bar keeps
        // its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // The Up arrow is enabled only when both hold; with no action bar there is nothing to set.
        if (isHaveToolbar() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
