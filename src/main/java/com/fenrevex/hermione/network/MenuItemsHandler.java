/*
 * Handles the client menu reply that ApiClient.fetchMenuItems asks for. It turns listJa into an
 * ArrayList<MenuItemModel> through GsonUtils and passes it to owner.onRequestSuccess. A
 * transport-level failure arriving in onFailure calls owner.onRequestFailure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.MenuItemModel;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class MenuItemsHandler extends ApiResponseHandler {
    final ApiClient owner;
    MenuItemsHandler(ApiClient owner, Context context) {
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
            if (getApiModel() != null) {
                JSONArray ja = getApiModel().listJa;
                // With listJa null or of length 0, or with a non-zero errorCode, this method makes
                // no callback at all, so the caller gets no result for that reply.
                if ((ja != null) && (ja.length() > 0)) {
                    ArrayList<MenuItemModel> list = GsonUtils.fromJsonArray(ja, MenuItemModel[].class);
                    owner.onRequestSuccess(this, list);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errObj) {
        super.onFailure(statusCode, headers, error, errObj);
        owner.onRequestFailure(this);
    }
}
