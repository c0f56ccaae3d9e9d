/*
 * Handles the account-info reply. When the server's errorCode is 0, it parses info into an
 * AccountInfoModel, stores it on the saved UserModel and reports success to the owning ApiClient.
 * Any other errorCode, or an HTTP failure, is reported to the owner as a failure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.AccountInfoModel;
import com.fenrevex.hermione.model.UserModel;

import org.apache.http.Header;
import org.json.JSONObject;

class AccountInfoResponseHandler extends ApiResponseHandler {
    final ApiClient owner;
    AccountInfoResponseHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (getApiModel().errorCode == 0) {
            AccountInfoModel model = GsonUtils.fromJson(getApiModel().info, AccountInfoModel.class);
            UserModel um = UserModel.fetchData(owner.context);
            // If info does not parse or no UserModel is stored, nothing is saved, but the owner is
            // still told the request succeeded.
            if (model != null && um != null) {
                um.accountInfoModel = model;
                um.saveData(owner.context);
            }
            owner.onRequestSuccess(this);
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
