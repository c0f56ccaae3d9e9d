/*
 * Routes link loads and drives the page progress bar for WebViewActivity. When openExternally is
 * set, every link goes to a VIEW intent; otherwise only mailto: and tel: links do, and all other
 * links follow WebViewClient's default.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewClientImpl extends WebViewClient {

    final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The value stays true on both intent branches, so the web view never loads those URLs
        // itself.
        boolean override = true;
        if (activity.openExternally) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app on the device opens the link; the page stays as it is.
                e.printStackTrace();
            }
        } else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            // A single VIEW intent is enough here because the system picks the mail or dialer app
            // from the URL scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // The base class returns false, so the web view loads the URL in place.
            override = super.shouldOverrideUrlLoading(view, url);
        }
        return override;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The bar shows from the start of each page until onPageFinished hides it.
        activity.pageProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.pageProgressBar.setVisibility(View.GONE);
    }

}
