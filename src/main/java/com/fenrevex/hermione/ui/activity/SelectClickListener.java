/*
 * Forwards a tap on the upload screen's select button to openGallery on the activity, keeping only
 * a reference to that activity.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final OrderUploadActivity activity;

    SelectClickListener(OrderUploadActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the gallery to pick the screenshot.
     */
    @Override
    public void onClick(View v) {
        activity.openGallery();
    }
}
