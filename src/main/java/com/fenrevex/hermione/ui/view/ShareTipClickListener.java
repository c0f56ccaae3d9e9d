/*
 * Confirm handler for the share-tip dialog. It closes the dialog with its exit animation, then
 * opens ShareTipActivity from the index header's context.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenrevex.hermione.ui.activity.ShareTipActivity;

/**
 * 晒单提示
 */
class ShareTipClickListener implements SweetAlertDialog.OnSweetClickListener {
    final IndexHeaderView headerView;

    ShareTipClickListener(IndexHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        // setClass on an empty intent gives the same explicit intent as the two-argument
        // constructor.
        Intent intent = new Intent();
        intent.setClass(headerView.getContext(), ShareTipActivity.class);
        headerView.getContext().startActivity(intent);
    }
}
