/*
 * Hides the page progress bar when a page finishes loading. The hint image is shown only on the
 * WeChat OAuth authorize page; URL overriding and error handling keep the default behaviour.
 */
package com.fenrevex.hermione.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderDetailWebViewClient extends WebViewClient {
    final OrderDetailActivity activity;

    OrderDetailWebViewClient(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.pageProgressBar.setVisibility(View.INVISIBLE);
        // The check is a substring test, so the authorize URL with any query string still shows
        // the hint. A null or empty URL hides it.
        if (!TextUtils.isEmpty(url) && url.contains("https://open.weixin.qq.com/connect/oauth2/authorize")) {
            activity.hintImage.setVisibility(View.VISIBLE);
        } else {
            activity.hintImage.setVisibility(View.GONE);
        }
    }
}
