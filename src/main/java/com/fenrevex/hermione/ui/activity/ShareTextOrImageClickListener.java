/*
 * Closes the share dialog. It then starts the manual text guide when the order supports share text
 * and the manual image guide otherwise, both with false as their flag.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

class ShareTextOrImageClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareTextOrImageClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.cancel();
        if (activity.orderModel.supportShareText) {
            activity.startManualShareTextGuide(false);
        } else {
            activity.startManualShareGuide(false);
        }
    }
}
