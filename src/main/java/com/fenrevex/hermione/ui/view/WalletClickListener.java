/*
 * Opens the wallet from a side menu item, in the same order as the other menu listeners. It
 * notifies the shared left-side fragment, starts MyWalletActivity, then logs "click_my_wallet".
 */
package com.fenrevex.hermione.ui.view;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.ui.activity.MyWalletActivity;

class WalletClickListener implements View.OnClickListener {
    final MenuItemModelView menuView;

    WalletClickListener(MenuItemModelView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        MenuItemModelView.leftSideFragment.onMenuItemClick();
        Intent intent = new Intent(menuView.getContext(), MyWalletActivity.class);
        menuView.getContext().startActivity(intent);
        MobclickAgent.onEvent(menuView.getContext(), "click_my_wallet");
    }
}
