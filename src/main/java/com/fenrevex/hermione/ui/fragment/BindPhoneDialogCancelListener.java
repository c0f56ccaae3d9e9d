package com.fenrevex.hermione.ui.fragment;

import android.content.DialogInterface;

/**
 * Cancelling the bind-phone prompt closes it; it comes back after the next return from the
 * background. checkBindPhone cancels and shows the prompt again, so this must not cancel it.
 */
class BindPhoneDialogCancelListener implements DialogInterface.OnCancelListener {

    final OrderListFragment fragment;

    BindPhoneDialogCancelListener(OrderListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
