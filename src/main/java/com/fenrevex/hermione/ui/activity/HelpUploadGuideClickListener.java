/*
 * Sends a click on the help screen's upload guide item to uploadSharePicGuide. The debouncing base
 * drops quick repeat clicks before doClick runs.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpUploadGuideClickListener extends DebouncingOnClickListener {

    final HelpActivity$$ViewBinder binder;
    final HelpActivity activity;

    HelpUploadGuideClickListener(HelpActivity$$ViewBinder binder, HelpActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.uploadSharePicGuide();
    }

}
