package com.fenrevex.hermione.ui.activity;

import android.view.View;

class SaveInviteQrCodeClickListener implements View.OnClickListener {

    final InviteFriendActivity2 activity;

    SaveInviteQrCodeClickListener(InviteFriendActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the tap to saveQrCode on the activity; this listener holds no state.
        activity.saveQrCode();
    }

}
