/*
 * Order detail dialog button that cancels shareDialog before calling openUploadGuide. shareDialog
 * must already exist on the activity, or the tap throws.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

class UploadGuideClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    UploadGuideClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog, then opens the upload guide.
     */
    @Override
    public void onClick(View v) {
        activity.shareDialog.cancel();
        activity.openUploadGuide();
    }
}
