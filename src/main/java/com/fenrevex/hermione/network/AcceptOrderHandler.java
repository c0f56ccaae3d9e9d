/*
 * Handles the reply to an order request and forwards the outcome to its owning ApiClient. A
 * success whose parsed model has errorCode 0 goes to onRequestSuccess with the info object. A
 * nonzero error code or a transport failure goes to onRequestFailure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class AcceptOrderHandler extends ApiResponseHandler {
    final ApiClient owner;
    AcceptOrderHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The superclass handles the response first; the model is read only after that.
        super.onSuccess(statusCode, headers, response);
        // Passes info on as a JSONObject: uploadScreenshotEndTime and sharedTime.
        if (getApiModel().errorCode == 0) {
            // Exactly one argument reaches the owner here.
            owner.onRequestSuccess(this, getApiModel().infoJo);
        } else {
            owner.onRequestFailure(this);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errObj) {
        super.onFailure(statusCode, headers, error, errObj);
        // The owner hears once per failure, after the superclass's own handling.
        owner.onRequestFailure(this);
    }
}
