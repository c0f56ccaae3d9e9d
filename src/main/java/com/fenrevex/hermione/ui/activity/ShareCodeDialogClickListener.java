/*
 * Handles the button on the saved-code dialog: it dismisses the dialog stored on the activity,
 * then opens the WeChat app, reaching the activity through the task's handler.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import com.fenrevex.hermione.helper.WeChatShare;

class ShareCodeDialogClickListener implements View.OnClickListener {

    final SaveShareCodeTask task;

    ShareCodeDialogClickListener(SaveShareCodeTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.inviteHandler.activity.shareCodeDialog.cancel();
        WeChatShare.openWeChatApp(task.inviteHandler.activity);
    }

}
