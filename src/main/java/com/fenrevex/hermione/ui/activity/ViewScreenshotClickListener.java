/*
 * Opens the upload screen with 3 as its last argument. It reaches the activity through the
 * edit-screenshot timer that installs it when that countdown ends.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.view.View;

class ViewScreenshotClickListener implements View.OnClickListener {
    final EditScreenshotCountdownTimer timer;

    ViewScreenshotClickListener(EditScreenshotCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = OrderUploadActivity.newIntent(timer.activity, timer.activity.orderModelString, 3);
        timer.activity.startActivity(intent);
    }
}
