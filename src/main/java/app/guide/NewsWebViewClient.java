/*
 * Keeps link navigation inside the news WebView.
 */
package app.guide;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.mobi.inner.activity.NewsActivity;

public class NewsWebViewClient extends WebViewClient {

    final NewsActivity activity;

    public NewsWebViewClient(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true marks the navigation as handled, so
        // no other app is asked to open the link.
        view.loadUrl(url);
        return true;
    }
}
