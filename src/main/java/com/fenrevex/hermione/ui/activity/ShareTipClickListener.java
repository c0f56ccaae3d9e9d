package com.fenrevex.hermione.ui.activity;

import android.view.View;

class ShareTipClickListener implements View.OnClickListener {
    final ShareTipActivity activity;

    ShareTipClickListener(ShareTipActivity activity) {
        this.activity = activity;
    }

    /**
     * A tap anywhere on the tip closes it.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
