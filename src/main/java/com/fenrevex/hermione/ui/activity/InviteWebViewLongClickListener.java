/*
 * Opens a context menu only when a long press lands on a link in the invite web view, and records
 * the hit type and the link on the activity.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;
import android.webkit.WebView;

class InviteWebViewLongClickListener implements View.OnLongClickListener {

    final WebViewForInviteFriendActivity activity;

    InviteWebViewLongClickListener(WebViewForInviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Unregistering first stops a menu registered by an earlier link press from opening on a
        // non-link press.
        activity.unregisterForContextMenu(activity.webView);
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        activity.menuType = result.getType();
        if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            activity.linkToCopy = result.getExtra();
            activity.registerForContextMenu(activity.webView);
            activity.openContextMenu(activity.webView);
            return true;
        }
        // Returning false lets the WebView handle all other long presses itself.
        return false;
    }

}
