/*
 * Handles the cancel button of the complete-profile prompt. It dismisses the dialog, then opens
 * UserInfoActivity in create mode.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CompleteInfoListener implements SweetAlertDialog.OnSweetClickListener {
    final ShareClickListener listener;

    CompleteInfoListener(ShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        // The intent is built from the activity of the ShareClickListener that created this
        // listener, so that listener's activity field must be set.
        Intent intent = new Intent(listener.activity, UserInfoActivity.class);
        intent.putExtra("activity_type", UserInfoActivity.ActivityType.ActivityTypeCreate.getValue());
        listener.activity.startActivity(intent);
    }
}
