package com.fenrevex.hermione.ui.fragment;

import android.content.DialogInterface;

/**
 * Cancelling the bind-phone prompt closes it; it comes back after the next return from the
 * background.
 */
class BindPhoneDialogCancelListener implements DialogInterface.OnCancelListener {

    final OrderListFragment fragment;

    BindPhoneDialogCancelListener(OrderListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (fragment.bindDialog != null) {
            fragment.bindDialog.cancel();
        }
    }
}
