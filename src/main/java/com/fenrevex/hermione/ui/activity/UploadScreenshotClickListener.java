/*
 * Opens the upload screen for the order's JSON copy with 2 as its last argument, without the
 * analytics event that UploadEnterClickListener logs.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.view.View;

class UploadScreenshotClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    UploadScreenshotClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = OrderUploadActivity.newIntent(activity, activity.orderModelString, 2);
        activity.startActivity(intent);
    }
}
