/*
 * Loads the order list for the detail screen. On success the first order becomes the activity's
 * order, is serialized to JSON in orderModelString and is shown. On failure the activity finishes.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.network.ApiClient;

import java.util.ArrayList;

class OrderLoadCallback extends ApiClient {
    final OrderDetailActivity activity;

    OrderLoadCallback(OrderDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler response, Object... args) {
        super.onRequestSuccess(response, args);
        // args[0] must be an ArrayList of OrderModel. An empty list leaves the current order
        // unchanged and shows nothing.
        ArrayList<OrderModel> list = (ArrayList<OrderModel>) args[0];
        if (list.size() > 0) {
            activity.orderModel = list.get(0);
            // The upload listeners pass orderModelString to the upload screen, so it is refreshed
            // together with orderModel.
            activity.orderModelString = GsonUtils.getGson().toJson(activity.orderModel);
            activity.showOrder();
        }
    }

    @Override
    public void onRequestFailure(ApiResponseHandler response) {
        super.onRequestFailure(response);
        activity.finish();
    }
}
