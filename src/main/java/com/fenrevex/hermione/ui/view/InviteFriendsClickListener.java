/*
 * Opens the invite-friends page from a side menu item. It notifies the shared left-side fragment,
 * starts the intent built by WebViewForInviteFriendActivity, and then logs a
 * "click_invite_friends" analytics event.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.ui.activity.WebViewForInviteFriendActivity;

class InviteFriendsClickListener implements View.OnClickListener {
    final MenuItemModelView menuView;

    InviteFriendsClickListener(MenuItemModelView view) {
        menuView = view;
    }

    @Override
    public void onClick(View v) {
        MenuItemModelView.leftSideFragment.onMenuItemClick();
        menuView.getContext().startActivity(WebViewForInviteFriendActivity.buildInviteIntent(menuView.getContext()));
        MobclickAgent.onEvent(menuView.getContext(), "click_invite_friends");
    }
}
