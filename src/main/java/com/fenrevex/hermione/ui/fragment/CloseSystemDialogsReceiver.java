package com.fenrevex.hermione.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * A press of the home key marks the next profit load as forced, so the header tells what was
 * missed while the user was away.
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {

    final OrderListFragment fragment;

    CloseSystemDialogsReceiver(OrderListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getStringExtra("reason"), "homekey")) {
            fragment.forceRefresh = true;
        }
    }
}
