/*
 * Sends a click on the help screen's screenshot item to screen_shot_ll. The debouncing base drops
 * quick repeat clicks before doClick runs.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpScreenShotClickListener extends DebouncingOnClickListener {

    final HelpActivity$$ViewBinder binder;
    final HelpActivity activity;

    HelpScreenShotClickListener(HelpActivity$$ViewBinder binder, HelpActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.screen_shot_ll();
    }

}
