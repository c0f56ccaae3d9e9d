/*
 * Dialog button handler for the upgrade screen that ignores which dialog and button fired and only
 * finishes UpgradeActivity.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.DialogInterface;

class UpgradeOkListener implements DialogInterface.OnClickListener {
    final UpgradeActivity activity;

    UpgradeOkListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing to install: leaves the upgrade screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
