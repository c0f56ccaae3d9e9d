/*
 * Cancels the pending grab on the order detail activity whenever the dialog it is attached to is
 * cancelled, for example by the back key.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.DialogInterface;

class OrderDetailCancelListener implements DialogInterface.OnCancelListener {
    final OrderDetailActivity activity;

    OrderDetailCancelListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cancelGrab();
    }
}
