package com.fenrevex.hermione.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife debounced click: taps arriving before clicks are re-enabled are dropped. Forwards
 * to hbShareToFriendBtnOnClicked.
 */
class HongBaoShareFriendClickListener extends DebouncingOnClickListener {
    final HongBaoGotDialog$$ViewBinder binder;
    final HongBaoGotDialog dialog;

    HongBaoShareFriendClickListener(HongBaoGotDialog$$ViewBinder hongbaogotdialog$$viewbinder, HongBaoGotDialog hongbaogotdialog) {
        binder = hongbaogotdialog$$viewbinder;
        dialog = hongbaogotdialog;
    }

    @Override
    public void doClick(View view) {
        dialog.hbShareToFriendBtnOnClicked(view);
    }
}
