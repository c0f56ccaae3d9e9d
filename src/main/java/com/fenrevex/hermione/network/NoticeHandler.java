/*
 * Passes a successful notice reply to the owning ApiClient as two values: the image URL string,
 * then the raw JSONArray from listJa. A nonzero errorCode or a transport failure is reported as
 * failure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class NoticeHandler extends ApiResponseHandler {
    final ApiClient owner;
    NoticeHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Reports info.imgUrl ("" when absent) and the message list.
        if (getApiModel().errorCode == 0) {
            // infoJo is used directly, so a successful reply is expected to carry an info object.
            String imgUrl = getApiModel().infoJo.optString("imgUrl", "");
            owner.onRequestSuccess(this, imgUrl, getApiModel().listJa);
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
