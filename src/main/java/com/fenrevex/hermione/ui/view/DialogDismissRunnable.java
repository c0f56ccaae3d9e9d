/*
 * Posted with a delay by showWithTimeout; when it fires it cancels the dialog only if the dialog
 * is still showing, so the cancel listener runs.
 */
package com.fenrevex.hermione.ui.view;

class DialogDismissRunnable implements Runnable {
    final CustomDialog dialog;

    DialogDismissRunnable(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
