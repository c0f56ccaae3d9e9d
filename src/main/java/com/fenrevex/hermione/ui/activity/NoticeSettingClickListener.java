/*
 * Debounced click listener that passes the clicked view on to
 * NoticeSettingActivity.timeSettingRlClicked. DebouncingOnClickListener drops rapid repeat clicks
 * before doClick runs.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoticeSettingClickListener extends DebouncingOnClickListener {
    final NoticeSettingActivity$$ViewBinder binder;
    final NoticeSettingActivity activity;

    NoticeSettingClickListener(NoticeSettingActivity$$ViewBinder binder, NoticeSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.timeSettingRlClicked(view);
    }
}
