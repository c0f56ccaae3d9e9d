/*
 * Runs one second after a detected shake. It requests the fragment's current order page with
 * category "1" and "1" as the last argument, where fetchOrders passes "0", and FetchShakeOrderTask
 * handles the reply.
 */
package com.fenrevex.hermione.ui.fragment;

class DelayedFetchRunnable implements Runnable {

    final ShakeSensorListener listener;

    DelayedFetchRunnable(ShakeSensorListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        String category = "1";
        new FetchShakeOrderTask(this, listener.fragment.getActivity())
                .fetchOrderPage(listener.fragment.pageIndex, category, "", "1");
    }
}
