/*
 * Bridge handler that lets the page open sharing with target 0, as the invite screen's friends
 * button does; it reads neither the data nor the callback.
 */
package com.fenrevex.hermione.ui.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.fenrevex.hermione.helper.ShareHelper;

class ShareToFriendsHandler implements BridgeHandler {

    final WebViewForInviteFriendActivity activity;

    ShareToFriendsHandler(WebViewForInviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        ShareHelper.share(activity, 0);
    }

}
