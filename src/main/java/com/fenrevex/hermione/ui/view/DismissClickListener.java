/*
 * Click listener that dismisses the dialog it was built with; the tip dialog uses it so that a tap
 * on the tip closes it.
 */
package com.fenrevex.hermione.ui.view;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
