/*
 * Closes the share dialog and stores false through PushPrefs.setShowEnabled, so one click both
 * dismisses the dialog and turns the show flag off.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import com.fenrevex.hermione.helper.PushPrefs;

class DisablePromptsClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    DisablePromptsClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.cancel();
        PushPrefs.setShowEnabled(false);
    }
}
