/*
 * Handles the screen-display reply that ApiClient.fetchAds asks for. It passes the imgUrl string
 * from infoJo to owner.onRequestSuccess and calls owner.onRequestFailure when a failure arrives
 * through onFailure. onStart and onFinish are overridden with empty bodies.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ImageUrlHandler extends ApiResponseHandler {
    final ApiClient owner;
    ImageUrlHandler(ApiClient owner, Context context) {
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
            // Starts as "" so the callback receives a String even when infoJo is absent or has no
            // imgUrl key.
            String imgUrl = "";
            if ((getApiModel() != null) && (getApiModel().infoJo != null)) {
                imgUrl = getApiModel().infoJo.optString("imgUrl", "");
            }

            owner.onRequestSuccess(this, imgUrl);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errObj) {
        super.onFailure(statusCode, headers, error, errObj);
        owner.onRequestFailure(this);
    }
}
