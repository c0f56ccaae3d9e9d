/*
 * Debounced click listener for HongBaoGotDialog that forwards each accepted click to
 * hbShareToPyqBtnOnClicked. DebouncingOnClickListener drops repeat taps that arrive before it
 * re-enables clicks.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HongBaoSharePyqClickListener extends DebouncingOnClickListener {
    final HongBaoGotDialog$$ViewBinder binder;
    final HongBaoGotDialog dialog;

    HongBaoSharePyqClickListener(HongBaoGotDialog$$ViewBinder binder, HongBaoGotDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.hbShareToPyqBtnOnClicked(view);
    }
}
