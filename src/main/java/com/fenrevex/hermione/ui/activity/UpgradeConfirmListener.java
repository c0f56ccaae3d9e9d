/*
 * Dialog button handler for the upgrade screen. It keeps the package url given at construction and
 * passes it to downloadApk on the activity when tapped.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.DialogInterface;

class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    final UpgradeActivity activity;
    final String url;

    UpgradeConfirmListener(UpgradeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Starts downloading the new package.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadApk(url);
    }
}
