/*
 * Marks the login flow finished once the server accepts the user's step. The stored UserModel's
 * step, and its accountModel's step when present, are set to LoginStepDidSuccess and saved before
 * the owning ApiClient is told of success. A nonzero errorCode or a transport failure is reported
 * as failure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.BaseModel;
import com.fenrevex.hermione.model.UserModel;

import org.apache.http.Header;
import org.json.JSONObject;

class UserStepResponseHandler extends ApiResponseHandler {
    final ApiClient owner;
    UserStepResponseHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The account info is complete now, so the login step no longer asks for it.
        if (getApiModel().errorCode == 0) {
            UserModel um = UserModel.fetchData(owner.context);
            // With no stored UserModel nothing changes locally, but success is still reported to
            // the owner.
            if (um != null) {
                um.step = BaseModel.LoginStep.LoginStepDidSuccess;
                if (um.accountModel != null) {
                    um.accountModel.step = um.step;
                }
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
