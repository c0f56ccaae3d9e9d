/*
 * Closes the share dialog and shares the order as a webpage through WeChatShare. It passes 1 as
 * the second argument, the order's title, an empty description, the image URL and the shared link.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import com.fenrevex.hermione.helper.WeChatShare;

class ShareWeixinClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareWeixinClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.cancel();
        WeChatShare.shareWebpage(activity, 1, activity.orderModel.title, "", activity.orderModel.imgUrl, activity.orderModel.sharedLink);
    }
}
