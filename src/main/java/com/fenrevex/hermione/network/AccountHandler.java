/*
 * Handles the login reply that ApiClient.sendLoginRequest asks for. On errorCode 0 it parses info
 * into an AccountModel and sets the AppPrefs logged-in flag. It then copies the account into the
 * stored UserModel, posts LoginStateChangedEvent and calls owner.onRequestSuccess.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.AccountModel;
import com.fenrevex.hermione.model.UserModel;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

class AccountHandler extends ApiResponseHandler {
    final ApiClient owner;
    AccountHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // A non-zero errorCode and info that fails to parse both report failure.
        if (getApiModel().errorCode == 0) {
            AccountModel model = GsonUtils.fromJson(getApiModel().info, AccountModel.class);

            if (model != null) {
                // The logged-in flag is set even when no stored UserModel exists. In that case
                // nothing is saved, but the event and the success callback still follow.
                AppPrefs.getInstance(owner.context).setLoggedIn(true);
                UserModel um = UserModel.fetchData(owner.context);
                if (um != null) {
                    um.accountModel = model;
                    // step and withdrawCashStep are copied out of the new account so the
                    // user-level fields match it before saveData stores them.
                    um.step = um.accountModel.step;
                    um.withdrawCashStep = um.accountModel.withdrawCashStep;
                    um.saveData(owner.context);
                }

                EventBus.getDefault().post(new EventTypes.LoginStateChangedEvent());
                owner.onRequestSuccess(this);
            } else {
                owner.onRequestFailure(this);
            }
        } else {
            owner.onRequestFailure(this);
        }
    }
}
