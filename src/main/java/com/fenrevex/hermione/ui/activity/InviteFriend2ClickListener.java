package com.fenrevex.hermione.ui.activity;

import android.view.View;

class InviteFriend2ClickListener implements View.OnClickListener {

    final InviteFriendActivity2 activity;

    InviteFriend2ClickListener(InviteFriendActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the tap to saveQrCode on the activity; this listener holds no state.
        activity.saveQrCode();
    }

}
