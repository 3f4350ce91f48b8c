/*
 * Opens the gift params' h5Url in a WebView built in code, with NewsWebViewClient handling its
 * page navigation. Back steps through the WebView's history before leaving the page.
 */
package com.android.mobi.inner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import app.guide.ConfigManager;
import app.guide.GiftParams;
import app.guide.NewsWebViewClient;

/**
 * The news page: the config's H5 news address in a WebView that keeps every link inside it.
 * Without an address there is nothing to show and the page closes.
 */
public class NewsActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GiftParams params = ConfigManager.getInstance(this).getGiftParams();
        // The page finishes before any content view is set. The return leaves webView null, which
        // onBackPressed checks for.
        if (params == null || TextUtils.isEmpty(params.h5Url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new NewsWebViewClient(this));
        setContentView(webView);
        webView.loadUrl(params.h5Url);
    }

    @Override
    public void onBackPressed() {
        // webView is null only when onCreate closed the page early.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
