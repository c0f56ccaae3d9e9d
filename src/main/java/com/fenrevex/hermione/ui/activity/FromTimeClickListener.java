/*
 * Debounced click listener that forwards a click on the start-time row to
 * NoticeTimeSettingActivity.fromTimeRlClicked and ignores which view was clicked.
 * DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FromTimeClickListener extends DebouncingOnClickListener {
    final NoticeTimeSettingActivity$$ViewBinder binder;
    final NoticeTimeSettingActivity activity;

    FromTimeClickListener(NoticeTimeSettingActivity$$ViewBinder binder, NoticeTimeSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.fromTimeRlClicked();
    }
}
