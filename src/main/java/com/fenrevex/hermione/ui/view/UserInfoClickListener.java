/*
 * Opens the user's profile read-only from a side menu item. The shared left-side fragment is
 * notified, UserInfoActivity starts with the read activity type, and a "click_look_user_info"
 * event is logged afterwards.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.ui.activity.UserInfoActivity;

class UserInfoClickListener implements View.OnClickListener {
    final MenuItemModelView menuView;

    UserInfoClickListener(MenuItemModelView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        MenuItemModelView.leftSideFragment.onMenuItemClick();
        Intent intent = new Intent(menuView.getContext(), UserInfoActivity.class);
        intent.putExtra("activity_type", UserInfoActivity.ActivityType.ActivityTypeRead.getValue());
        menuView.getContext().startActivity(intent);
        MobclickAgent.onEvent(menuView.getContext(), "click_look_user_info");
    }
}
