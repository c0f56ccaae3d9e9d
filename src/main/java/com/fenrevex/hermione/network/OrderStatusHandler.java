/*
 * Handles the order status reply that ApiClient.fetchOrderStatus asks for. It reads the first
 * element of listJa and passes its order_id, integer status and checkRate to
 * owner.onRequestSuccess. When the request finishes, onFinish forwards to the owner.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusHandler extends ApiResponseHandler {
    final ApiClient owner;
    OrderStatusHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        // Calls owner.onRequestFinish(), which is empty in ApiClient.
        owner.onRequestFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (getApiModel().errorCode == 0) {
            try {
                JSONObject jo = (JSONObject) getApiModel().listJa.get(0);
                String id = jo.getString("order_id");
                int status = jo.getInt("status");
                // checkRate is optional and defaults to "2". A missing order_id or status throws
                // JSONException, which is printed and skips the callback.
                String checkRate = jo.optString("checkRate", "2");
                owner.onRequestSuccess(this, id, status, checkRate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
