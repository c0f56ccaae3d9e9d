package com.fenrevex.hermione.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class FreeShareClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    FreeShareClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Set before shareOrder runs, so the share observes isSharing as true.
        activity.isSharing = true;
        MobclickAgent.onEvent(activity, "free_share_order");
        activity.shareOrder();
    }
}
