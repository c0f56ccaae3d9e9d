/*
 * Handles the confirm button of the complete-profile prompt by dismissing the dialog with its
 * animation and doing nothing else.
 */
package com.fenrevex.hermione.ui.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CompleteInfoLaterListener implements SweetAlertDialog.OnSweetClickListener {
    final ShareClickListener listener;

    CompleteInfoLaterListener(ShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
