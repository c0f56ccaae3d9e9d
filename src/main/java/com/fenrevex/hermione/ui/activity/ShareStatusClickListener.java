package com.fenrevex.hermione.ui.activity;

import android.view.View;

class ShareStatusClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareStatusClickListener(OrderDetailActivity activity) {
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
