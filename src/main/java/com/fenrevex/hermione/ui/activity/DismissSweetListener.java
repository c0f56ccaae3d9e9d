/*
 * Dismisses a SweetAlert dialog with its animation when its button is pressed; the held activity
 * is not touched.
 */
package com.fenrevex.hermione.ui.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissSweetListener implements SweetAlertDialog.OnSweetClickListener {
    final OrderDetailActivity activity;

    DismissSweetListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
