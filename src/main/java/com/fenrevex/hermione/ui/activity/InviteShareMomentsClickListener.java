/*
 * Logs an analytics event for the invite-to-moments tap, then opens sharing with target 1, the
 * same value ShareToMomentsHandler passes.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.helper.ShareHelper;

class InviteShareMomentsClickListener implements View.OnClickListener {

    final InviteFriendActivity activity;

    InviteShareMomentsClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "click_invite_share_to_pyq");
        ShareHelper.share(activity, 1);
    }

}
