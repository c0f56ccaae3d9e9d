/*
 * Forwards a click on the follow screen's other-QR-code button, with its view, to the activity.
 * The debouncing base drops quick repeat clicks first.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OtherQrCodeClickListener extends DebouncingOnClickListener {

    final FollowWxCodeActivity$$ViewBinder binder;
    final FollowWxCodeActivity activity;

    OtherQrCodeClickListener(FollowWxCodeActivity$$ViewBinder binder, FollowWxCodeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.otherQrCodeBtnOnClicked(view);
    }

}
