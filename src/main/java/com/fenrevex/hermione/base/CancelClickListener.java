/*
 * Click handler for the login dialog's decline button; it cancels the activity's current
 * loginDialog.
 */
package com.fenrevex.hermione.base;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final BaseFragmentActivity activity;

    CancelClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.loginDialog.cancel();
    }
}
