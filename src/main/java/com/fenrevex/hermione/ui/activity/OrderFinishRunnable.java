/*
 * Runnable posted by OrderCampaignCallback after a failed fetch. It finishes the order-detail
 * activity, which it reaches through the callback's parent listener.
 */
package com.fenrevex.hermione.ui.activity;

class OrderFinishRunnable implements Runnable {
    final OrderCampaignCallback parent;

    OrderFinishRunnable(OrderCampaignCallback parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        parent.parent.activity.finish();
    }
}
