/*
 * Handles the reply to an order fetch by campaign, which ShareClickListener starts when the
 * current order id is "0". On success the fetched order replaces the activity's order and its
 * status chooses the next step. On failure the activity closes after a delay.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.network.ApiClient;

class OrderFetchCallback extends ApiClient {
    final ShareClickListener listener;

    OrderFetchCallback(ShareClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler response, Object... args) {
        super.onRequestSuccess(response, args);
        // args[0] is cast to OrderModel and stored even when it is null; in that case no step
        // runs.
        listener.activity.orderModel = (OrderModel) args[0];
        if (listener.activity.orderModel != null) {
            // Only the will-grab state starts a grab; any other status, including will-execute,
            // goes to shareOrder.
            if (listener.activity.orderModel.status == OrderModel.OrderState.OrderStateWillExe) {
                listener.activity.shareOrder();
            } else if (listener.activity.orderModel.status == OrderModel.OrderState.OrderStateWillGrabOrder) {
                listener.activity.grabOrder();
            } else {
                listener.activity.shareOrder();
            }
        }
    }

    @Override
    public void onRequestFailure(ApiResponseHandler response) {
        super.onRequestFailure(response);
        // Posting on the share button runs the finish on the main thread 1000 ms later, after the
        // base class's failure handling.
        listener.activity.shareButton.postDelayed(new DelayedFinishRunnable(this), 1000);
    }
}
