/*
 * Closes the share dialog, then either opens the upload guide or launches the WeChat app,
 * depending on the uploadGuide flag set at construction.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import com.fenrevex.hermione.helper.WeChatShare;

class ShareChoiceClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final boolean uploadGuide;

    ShareChoiceClickListener(OrderDetailActivity activity, boolean uploadGuide) {
        this.activity = activity;
        this.uploadGuide = uploadGuide;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.cancel();
        // The dialog is cancelled first, so its cancel listener runs before the next screen opens.
        if (uploadGuide) {
            activity.openUploadGuide();
        } else {
            WeChatShare.openWeChatApp(activity);
        }
    }
}
