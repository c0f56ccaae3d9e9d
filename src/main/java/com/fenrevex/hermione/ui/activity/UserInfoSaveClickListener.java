package com.fenrevex.hermione.ui.activity;

import android.view.View;

/**
 * Forwards save-button taps to the activity; it holds no state of its own.
 */
class UserInfoSaveClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoSaveClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveUserInfo();
    }

}
