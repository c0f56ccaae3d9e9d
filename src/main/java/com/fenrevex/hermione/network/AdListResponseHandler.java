/*
 * Turns the ad-list reply into an ArrayList of AdModel for the owning ApiClient, and reports a
 * nonzero errorCode or a transport failure as failure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.AdModel;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

class AdListResponseHandler extends ApiResponseHandler {
    final ApiClient owner;
    AdListResponseHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (getApiModel().errorCode == 0) {
            ArrayList<AdModel> list = GsonUtils.fromJsonList(getApiModel().list, AdModel[].class);
            // A list that does not parse becomes an empty list, so the owner receives a non-null
            // ArrayList whenever errorCode is 0.
            if (list == null) {
                list = new ArrayList<AdModel>();
            }
            owner.onRequestSuccess(this, list);
        } else {
            // A nonzero errorCode is treated like a network failure even though the HTTP request
            // itself succeeded.
            owner.onRequestFailure(this);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errObj) {
        super.onFailure(statusCode, headers, error, errObj);
        owner.onRequestFailure(this);
    }
}
