/*
 * Callback for fetching an order by campaign, created by OrderDetailConfirmListener. On success it
 * stores the returned OrderModel on the order-detail activity and then refuses that order. On
 * failure it closes the activity after a delay.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.network.ApiClient;

class OrderCampaignCallback extends ApiClient {
    final OrderDetailConfirmListener parent;

    OrderCampaignCallback(OrderDetailConfirmListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... params) {
        super.onRequestSuccess(handler, params);
        // The model must be replaced before refuseOrder runs, so that the refusal uses the fetched
        // order rather than the one it replaces.
        parent.activity.orderModel = (OrderModel) params[0];
        parent.activity.refuseOrder();
    }

    @Override
    public void onRequestFailure(ApiResponseHandler handler) {
        super.onRequestFailure(handler);
        // After ApiClient's failure handling, OrderFinishRunnable finishes the activity 1000 ms
        // later; posting it on shareButton runs it on the UI thread.
        parent.activity.shareButton.postDelayed(new OrderFinishRunnable(this), 1000);
    }
}
