/*
 * Handles the shake configuration reply that ApiClient.fetchShakeConfig asks for. On errorCode 0
 * it parses info into a ShakeModel and keeps it in the AppPrefs instance's shakeModel field. It
 * then passes the whole api model to owner.onRequestSuccess, and a transport failure calls
 * owner.onRequestFailure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.ShakeModel;

import org.apache.http.Header;
import org.json.JSONObject;

class ShakeHandler extends ApiResponseHandler {
    final ApiClient owner;
    ShakeHandler(ApiClient owner, Context context) {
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
            // When infoJo is null or parsing yields null, AppPrefs keeps its earlier shakeModel
            // and the success callback still runs.
            if ((getApiModel() != null) && (getApiModel().infoJo != null)) {
                ShakeModel model = GsonUtils.fromJson(getApiModel().info, ShakeModel.class);
                if (model != null) {
                    AppPrefs.getInstance(owner.context).shakeModel = model;
                }
            }

            owner.onRequestSuccess(this, getApiModel());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errObj) {
        super.onFailure(statusCode, headers, error, errObj);
        owner.onRequestFailure(this);
    }
}
