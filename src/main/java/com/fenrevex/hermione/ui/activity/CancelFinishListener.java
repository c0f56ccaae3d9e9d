/*
 * Finishes the order detail activity when a dialog is cancelled, but only if the flag event it was
 * built with has its enabled field set.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.DialogInterface;

import com.fenrevex.hermione.helper.EventTypes;

class CancelFinishListener implements DialogInterface.OnCancelListener {
    final OrderDetailActivity activity;
    final EventTypes.FlagEvent flagEvent;

    CancelFinishListener(OrderDetailActivity activity, EventTypes.FlagEvent flagEvent) {
        this.activity = activity;
        this.flagEvent = flagEvent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The flag is read when the cancel happens, not when the listener is built.
        if (flagEvent.enabled) {
            activity.finish();
        }
    }
}
