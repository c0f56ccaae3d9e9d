/*
 * Handles the reply to ApiClient.verifyPhoneCode. errorCode 0 calls owner.onRequestSuccess with no
 * arguments, and any other errorCode makes no callback from this class.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class VerifyCodeHandler extends ApiResponseHandler {
    final ApiClient owner;
    VerifyCodeHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (getApiModel().errorCode == 0) {
            owner.onRequestSuccess(this);
        }
    }
}
