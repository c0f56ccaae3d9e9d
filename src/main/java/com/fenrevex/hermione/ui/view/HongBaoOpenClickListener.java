/*
 * Debounced click listener bound by HongBaoDialog's view binder. Each accepted click is forwarded
 * to the dialog's chaiHbIvOnClicked, and DebouncingOnClickListener drops rapid repeat taps.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HongBaoOpenClickListener extends DebouncingOnClickListener {
    final HongBaoDialog$$ViewBinder binder;
    final HongBaoDialog dialog;

    HongBaoOpenClickListener(HongBaoDialog$$ViewBinder binder, HongBaoDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.chaiHbIvOnClicked(view);
    }
}
