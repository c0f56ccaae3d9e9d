/*
 * Logs an analytics event, then opens the upload screen with the order's JSON copy and 1 as the
 * last argument. The upload-screenshot and view-screenshot listeners pass 2 and 3 instead.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class UploadEnterClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    UploadEnterClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "click_upload_screenshot_enter");
        Intent intent = OrderUploadActivity.newIntent(activity, activity.orderModelString, 1);
        activity.startActivity(intent);
    }
}
