/*
 * Forwards a tap on the menu button to the static left-side fragment shared by MenuItemModelView;
 * the stored menu view is not consulted.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

/**
 * 菜单按钮点击事件
 */
class MenuActionClickListener implements View.OnClickListener {
    final MenuItemModelView menuView;

    MenuActionClickListener(MenuItemModelView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        MenuItemModelView.leftSideFragment.onMenuActionClick();
    }
}
