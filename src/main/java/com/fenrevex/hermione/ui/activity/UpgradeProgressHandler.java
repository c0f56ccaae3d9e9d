/*
 * Shows the download progress carried in each message's what field.
 */
package com.fenrevex.hermione.ui.activity;

import android.os.Handler;
import android.os.Message;

class UpgradeProgressHandler extends Handler {

    final UpgradeActivity activity;

    UpgradeProgressHandler(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what is used as a percent, so 42 sets the bar to 42 and the text to 42% downloaded.
        activity.progressBar.setProgress(msg.what);
        activity.infoText.setText("已下载" + msg.what + "%");
    }

}
