/*
 * Closes the share dialog and starts the manual text-share guide with false, as the dialog paths
 * do; the guide button path passes true.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

class ShareTextClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareTextClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.cancel();
        activity.startManualShareTextGuide(false);
    }
}
