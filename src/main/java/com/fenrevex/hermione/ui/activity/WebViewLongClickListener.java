/*
 * Opens a context menu only for long presses on links in WebViewActivity's web view, and stores
 * the hit type in contextMenuType and the link in linkToCopy.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;
import android.webkit.WebView;

class WebViewLongClickListener implements View.OnLongClickListener {

    final WebViewActivity activity;

    WebViewLongClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Unregistering first stops a menu registered by an earlier link press from opening here.
        activity.unregisterForContextMenu(activity.webView);
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        activity.contextMenuType = result.getType();
        if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            activity.linkToCopy = result.getExtra();
            activity.registerForContextMenu(activity.webView);
            activity.openContextMenu(activity.webView);
            return true;
        }
        // Returning false leaves every other long press to the WebView.
        return false;
    }

}
