/*
 * Sends a click on the help screen's manual share item to shareGuide. The debouncing base drops
 * quick repeat clicks before doClick runs.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpManualShareClickListener extends DebouncingOnClickListener {

    final HelpActivity$$ViewBinder binder;
    final HelpActivity activity;

    HelpManualShareClickListener(HelpActivity$$ViewBinder binder, HelpActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.shareGuide();
    }
}
