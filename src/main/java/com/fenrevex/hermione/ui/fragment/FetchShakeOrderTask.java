/*
 * Handles the reply to the shake order request. When the returned list has a non-null first order,
 * that order is polled through a new OrderPoller stored on the fragment, and ShakeOrderCallback
 * receives the results. A null or empty list, a null first element or a failed request shows a
 * random shake text in the index header instead.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.OrderPoller;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.network.ApiClient;

import java.util.ArrayList;

class FetchShakeOrderTask extends ApiClient {

    final DelayedFetchRunnable parent;

    FetchShakeOrderTask(DelayedFetchRunnable r, Context context) {
        super(context);
        this.parent = r;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... contents) {
        super.onRequestSuccess(handler, contents);

        // contents[0] must be a list of OrderModel; only element 0 is used, so any later orders in
        // the page are ignored.
        ArrayList<OrderModel> orders = (ArrayList<OrderModel>) contents[0];
        if (orders != null && orders.size() != 0) {
            OrderModel order = orders.get(0);
            if (order == null) {
                // show random text
                parent.listener.fragment.indexHeader.showRandomShake();
            } else {
                // start polling the order state
                parent.listener.fragment.stopOrderPolling();
                // The previous poller is stopped before the field is replaced, so only one poller
                // runs and the fragment's onPause reaches the live one.
                parent.listener.fragment.orderPoller = new OrderPoller(parent.listener.fragment.getActivity(),
                        new ShakeOrderCallback(this, order));
                // The poll is keyed by this order's id, and ShakeOrderCallback compares each
                // result's id against the same order.
                parent.listener.fragment.orderPoller.startPolling(order.orderId, true);
            }
        } else {
            // show random text
            parent.listener.fragment.indexHeader.showRandomShake();
        }
    }

    @Override
    public void onRequestFailure(ApiResponseHandler handler) {
        super.onRequestFailure(handler);

        // no order extracted, leave a sorry text
        parent.listener.fragment.indexHeader.showRandomShake();
    }
}
