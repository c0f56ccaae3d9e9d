/*
 * Closes a SweetAlertDialog when its button is tapped by calling cancel. Unlike dismiss, cancel
 * also fires the dialog's cancel listener if one is set.
 */
package com.fenrevex.hermione.ui.view;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 取消
 */
class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    final IndexHeaderView headerView;

    CancelClickListener(IndexHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
