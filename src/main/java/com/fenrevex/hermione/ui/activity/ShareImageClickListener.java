/*
 * Closes the share dialog and starts the manual image-share guide with false as its flag, the
 * value every dialog-driven path passes.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

class ShareImageClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareImageClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.cancel();
        activity.startManualShareGuide(false);
    }
}
