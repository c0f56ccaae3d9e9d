/*
 * Listener for BaseFragmentActivity's LoginSuccessListener hook; when onConfirmed fires, it
 * finishes the order-detail activity.
 */
package com.fenrevex.hermione.ui.activity;

import com.fenrevex.hermione.base.BaseFragmentActivity;

class OrderDetailFinishListener implements BaseFragmentActivity.LoginSuccessListener {
    final OrderDetailActivity activity;

    OrderDetailFinishListener(OrderDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onConfirmed() {
        activity.finish();
    }
}
