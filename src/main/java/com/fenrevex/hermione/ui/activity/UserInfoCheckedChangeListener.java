/*
 * Checked-change listener for the user info screen that does nothing in either state, so toggling
 * changes no activity fields.
 */
package com.fenrevex.hermione.ui.activity;

import android.widget.CompoundButton;

class UserInfoCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final UserInfoActivity activity;

    UserInfoCheckedChangeListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

}
