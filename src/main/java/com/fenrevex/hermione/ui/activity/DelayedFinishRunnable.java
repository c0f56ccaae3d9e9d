/*
 * Finishes the order detail activity, reached through the fetch callback's share listener.
 * OrderFetchCallback posts it with a one-second delay after a failed fetch.
 */
package com.fenrevex.hermione.ui.activity;

class DelayedFinishRunnable implements Runnable {
    final OrderFetchCallback callback;

    DelayedFinishRunnable(OrderFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.activity.finish();
    }
}
