/*
 * Click handler for an order detail dialog button that closes the activity's shareDialog and then
 * hands control to the WeChat app through the WeChatShare helper.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import com.fenrevex.hermione.helper.WeChatShare;

class OpenWeChatClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OpenWeChatClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog first, then calls openWeChatApp.
     */
    @Override
    public void onClick(View v) {
        activity.shareDialog.cancel();
        WeChatShare.openWeChatApp(activity);
    }
}
