/*
 * Opens the help screen from a side menu item. It first notifies the static left-side fragment
 * shared through MenuItemModelView, then starts HelpActivity from the menu view's context.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Intent;
import android.view.View;

import com.fenrevex.hermione.ui.activity.HelpActivity;

class HelpClickListener implements View.OnClickListener {
    final MenuItemModelView menuView;

    HelpClickListener(MenuItemModelView view) {
        menuView = view;
    }

    @Override
    public void onClick(View v) {
        MenuItemModelView.leftSideFragment.onMenuItemClick();
        Intent intent = new Intent(menuView.getContext(), HelpActivity.class);
        menuView.getContext().startActivity(intent);
    }
}
