/*
 * Saves the notification settings returned by the server. The reply's info is parsed into a
 * UserOtherModel and written into the stored UserModel, after which the owning ApiClient is told
 * of success with no values. A nonzero errorCode or a transport failure is reported as failure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.model.UserOtherModel;

import org.apache.http.Header;
import org.json.JSONObject;

class NoticeSettingHandler extends ApiResponseHandler {
    final ApiClient owner;
    NoticeSettingHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The owner reads the settings back from the stored UserModel.
        if (getApiModel().errorCode == 0) {
            UserOtherModel model = GsonUtils.fromJson(getApiModel().info, UserOtherModel.class);
            UserModel um = UserModel.fetchData(owner.context);
            // When parsing fails or no UserModel is stored, nothing is written, yet success is
            // still reported, so the owner reads back the settings that were stored before.
            if (model != null && um != null) {
                um.userOtherModel = model;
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
