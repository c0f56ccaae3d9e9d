/*
 * Debounced click listener for HongBaoGotDialog that forwards each accepted click to
 * hbShareToFriendBtnOnClicked. DebouncingOnClickListener drops repeat taps that arrive before it
 * re-enables clicks.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HongBaoShareFriendClickListener extends DebouncingOnClickListener {
    final HongBaoGotDialog$$ViewBinder binder;
    final HongBaoGotDialog dialog;

    HongBaoShareFriendClickListener(HongBaoGotDialog$$ViewBinder binder, HongBaoGotDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.hbShareToFriendBtnOnClicked(view);
    }
}
