package com.fenrevex.hermione.ui.activity;

import android.view.View;

class ShareRetryClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareRetryClickListener(OrderDetailActivity activity) {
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
