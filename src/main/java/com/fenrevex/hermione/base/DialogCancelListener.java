package com.fenrevex.hermione.base;

import android.content.DialogInterface;

/**
 * Forwards a cancel to the activity's loginDialog field, which is read at cancel time.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final BaseFragmentActivity activity;

    DialogCancelListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.loginDialog.cancel();
    }
}
