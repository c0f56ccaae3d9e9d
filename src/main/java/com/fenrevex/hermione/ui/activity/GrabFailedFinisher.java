/*
 * Finishes the order detail activity. OrderStateListener posts it two seconds after showing the
 * grab-failed message.
 */
package com.fenrevex.hermione.ui.activity;

class GrabFailedFinisher implements Runnable {
    final OrderStateListener listener;

    GrabFailedFinisher(OrderStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
