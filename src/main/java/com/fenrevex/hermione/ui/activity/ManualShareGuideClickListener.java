/*
 * Starts the manual image-share guide with true as its flag; ShareImageClickListener calls the
 * same method with false after closing the share dialog.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

class ManualShareGuideClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ManualShareGuideClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startManualShareGuide(true);
    }
}
