/*
 * Handles the order list reply that ApiClient.fetchOrderPage and fetchFirstOrderPage ask for. On
 * errorCode 0 it converts getApiModel().list into an ArrayList<OrderModel> and passes it to
 * owner.onRequestSuccess. A non-zero errorCode or a transport failure calls
 * owner.onRequestFailure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.OrderModel;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

class OrderListHandler extends ApiResponseHandler {
    final ApiClient owner;
    OrderListHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (getApiModel().errorCode == 0) {
            ArrayList<OrderModel> list = null;
            if (getApiModel().list != null) {
                list = GsonUtils.fromJsonList(getApiModel().list, OrderModel[].class);
            }

            // Replaces a null result with an empty list, so the success callback never receives
            // null. A missing list, or a null returned by fromJsonList, arrives as a list of size
            // 0.
            if (list == null) {
                list = new ArrayList<OrderModel>();
            }

            owner.onRequestSuccess(this, list);
        } else {
            owner.onRequestFailure(this);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errObj) {
        super.onFailure(statusCode, headers, error, errObj);
        owner.onRequestFailure(this);
    }
}
