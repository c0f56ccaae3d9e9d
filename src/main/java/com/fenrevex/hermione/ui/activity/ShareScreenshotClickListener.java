package com.fenrevex.hermione.ui.activity;

import android.view.View;

class ShareScreenshotClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareScreenshotClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the image guide from the button path (true). Dialog paths pass false.
     */
    @Override
    public void onClick(View v) {
        activity.startManualShareGuide(true);
    }
}
