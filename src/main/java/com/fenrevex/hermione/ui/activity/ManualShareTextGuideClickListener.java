/*
 * Starts the manual text-share guide with true as its flag; ShareTextClickListener calls the same
 * method with false after closing the share dialog.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

class ManualShareTextGuideClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ManualShareTextGuideClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startManualShareTextGuide(true);
    }
}
