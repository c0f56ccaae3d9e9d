/*
 * Checked-change listener, created with the view binder and finder, that forwards every toggle
 * change to NoticeSettingActivity.toggleButtonCheckedChanged.
 */
package com.fenrevex.hermione.ui.activity;

import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.cengalabs.flatui.views.FlatToggleButton;

class NoticeSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NoticeSettingActivity$$ViewBinder binder;
    final NoticeSettingActivity activity;
    final ButterKnife.Finder finder;

    NoticeSettingCheckListener(NoticeSettingActivity$$ViewBinder binder, NoticeSettingActivity activity, ButterKnife.Finder finder) {
        this.binder = binder;
        this.activity = activity;
        this.finder = finder;
    }


    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // finder.castParam casts the CompoundButton to FlatToggleButton. It is given the listener
        // and target method names and parameter positions so that ButterKnife can name them if the
        // cast fails.
        activity.toggleButtonCheckedChanged((FlatToggleButton) finder.castParam(button, "onCheckedChanged", 0, "toggleButtonCheckedChanged", 0), isChecked);
    }
}
