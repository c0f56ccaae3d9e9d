/*
 * When the daily shake-limit toast dialog is cancelled, this shows the index header's placeholder
 * and stops accelerometer listening through the fragment.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {

    final OrderListFragment fragment;

    CancelDialogListener(OrderListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onCancel(DialogInterface iFace) {
        fragment.indexHeader.setPlaceholderVisible(true);

        fragment.unregisterShake();
    }
}
