/*
 * Handles the user info reply that ApiClient.fetchUserInfo asks for. The same info JSON is parsed
 * twice, into UserInfoModel and AccountModel. Both are stored on the saved UserModel along with
 * step, withdrawCashStep and the phone number, and owner.onRequestSuccess is then called for any
 * errorCode 0. refresh decides whether a finished withdrawal is announced on the EventBus.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.AccountModel;
import com.fenrevex.hermione.model.BaseModel;
import com.fenrevex.hermione.model.UserInfoModel;
import com.fenrevex.hermione.model.UserModel;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

class UserInfoHandler extends ApiResponseHandler {
    final ApiClient owner;
    final boolean refresh;

    UserInfoHandler(ApiClient owner, Context context, boolean refresh) {
        super(context);
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (getApiModel().errorCode == 0) {
            UserInfoModel um = GsonUtils.fromJson(getApiModel().info, UserInfoModel.class);
            AccountModel am = GsonUtils.fromJson(getApiModel().info, AccountModel.class);

            UserModel user = UserModel.fetchData(owner.context);
            // The user is updated only when the stored user and both parses are non-null.
            // Otherwise nothing is saved, yet success is still reported below.
            if ((user != null) && (um != null) && (am != null)) {
                user.accountModel = am;
                user.userInfoModel = um;
                user.step = um.step;
                user.withdrawCashStep = um.withdrawCashStep;
                if (user.accountModel != null) {
                    // The phone number comes from the UserInfoModel parse and overwrites the
                    // account's copy before saving.
                    user.accountModel.phoneNumber = um.phoneNumber;
                }
                user.saveData(owner.context);

                // For example, a refresh call that finds withdrawCashStep at
                // WithdrawStepDidSuccess posts WithdrawSuccessEvent, while the same state with
                // refresh false posts nothing.
                if ((user.withdrawCashStep == BaseModel.WithdrawStep.WithdrawStepDidSuccess) && (refresh)) {
                    EventBus.getDefault().post(new EventTypes.WithdrawSuccessEvent());
                }
            }

            owner.onRequestSuccess(this);
        }
    }
}
