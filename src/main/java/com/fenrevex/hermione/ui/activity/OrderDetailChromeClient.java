/*
 * Mirrors WebView loading progress onto the activity's page progress bar.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OrderDetailChromeClient extends WebChromeClient {
    final OrderDetailActivity activity;

    OrderDetailChromeClient(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden as INVISIBLE, so it keeps its layout space. Below 100 it is
        // shown and set to the value, so 40 shows 40.
        if (newProgress == 100) {
            activity.pageProgressBar.setVisibility(View.INVISIBLE);
        } else {
            activity.pageProgressBar.setVisibility(View.VISIBLE);
            activity.pageProgressBar.setProgress(newProgress);
        }
    }
}
