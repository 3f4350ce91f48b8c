/*
 * Displays a titled web page passed in the starting intent: the toolbar takes the "title" extra,
 * the WebView loads the "url" extra, and any options item, the Up arrow included, closes the
 * screen.
 */
package com.smart.shield.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.smart.shield.R;

/**
 * Shows one of the packaged pages ("url") under the given "title": the terms or the privacy policy.
 */
public class TermsAndPrivacyActivity extends ThemableActivity {

    /**
     * Returning true makes ThemableActivity.setSupportActionBar turn on the Up arrow for this
     * screen.
     */
    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_privacy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        // Must run before getSupportActionBar on the next line, which would otherwise return null
        // here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        ((WebView) findViewById(R.id.terms_webview)).loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes for whatever item was chosen, not only android.R.id.home.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
