/*
 * Parses the share-content reply's info into a ShareContentModel and gives it to the owning
 * ApiClient. A nonzero errorCode or a transport failure is reported as failure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.ShareContentModel;

import org.apache.http.Header;
import org.json.JSONObject;

class ShareContentResponseHandler extends ApiResponseHandler {
    final ApiClient owner;
    ShareContentResponseHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (getApiModel().errorCode == 0) {
            ShareContentModel model = GsonUtils.fromJson(getApiModel().info, ShareContentModel.class);
            // If info does not parse, neither callback runs, so the owner is told nothing about
            // this reply.
            if (model != null) {
                owner.onRequestSuccess(this, model);
            }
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
