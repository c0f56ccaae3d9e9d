/*
 * Bridge handler that lets the page open sharing with target 1, as the invite screen's moments
 * button does; it reads neither the data nor the callback.
 */
package com.fenrevex.hermione.ui.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.fenrevex.hermione.helper.ShareHelper;

class ShareToMomentsHandler implements BridgeHandler {

    final WebViewForInviteFriendActivity activity;

    ShareToMomentsHandler(WebViewForInviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        ShareHelper.share(activity, 1);
    }

}
