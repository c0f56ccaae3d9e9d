/*
 * Holds the order detail activity and, on a tap, acts on two of its members, shareDialog and
 * startShareTextGuide. shareDialog must already exist when the button is tapped.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

class ShareTextGuideClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareTextGuideClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog before restarting the text share guide.
     */
    @Override
    public void onClick(View v) {
        activity.shareDialog.cancel();
        activity.startShareTextGuide();
    }
}
