/*
 * Forwards a tap on the upload screen's upload button to uploadScreenshot on the activity; the
 * listener keeps no other state.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
    final OrderUploadActivity activity;

    UploadClickListener(OrderUploadActivity activity) {
        this.activity = activity;
    }

    /**
     * Checks and uploads the picked screenshot.
     */
    @Override
    public void onClick(View v) {
        activity.uploadScreenshot();
    }
}
