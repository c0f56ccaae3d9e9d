package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class AckResponseHandlerB extends ApiResponseHandler {
    final ApiClient owner;
    AckResponseHandlerB(ApiClient owner, Context context) {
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
            owner.onRequestSuccess(this);
        }
    }
}
