/*
 * Logs an analytics event for the invite-to-friends tap, then opens sharing with target 0, the
 * same value ShareToFriendsHandler passes.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.helper.ShareHelper;

class InviteShareFriendsClickListener implements View.OnClickListener {

    final InviteFriendActivity activity;

    InviteShareFriendsClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "click_invite_share_to_friends");
        ShareHelper.share(activity, 0);
    }

}
