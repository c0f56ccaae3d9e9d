/*
 * Finishes the order detail activity. OrderStateListener posts it two seconds after showing the
 * error message for an unexpected order state.
 */
package com.fenrevex.hermione.ui.activity;

class GrabErrorFinisher implements Runnable {
    final OrderStateListener listener;

    GrabErrorFinisher(OrderStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
