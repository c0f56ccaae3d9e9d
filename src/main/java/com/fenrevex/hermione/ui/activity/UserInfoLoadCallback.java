/*
 * Runs when the user info request succeeds. It reads the account info back through
 * UserModel.fetchData, then copies the followers, age, industry, area and interest tags onto the
 * screen.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.AccountInfoModel;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.network.ApiClient;

class UserInfoLoadCallback extends ApiClient {

    final UserInfoActivity activity;

    UserInfoLoadCallback(UserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... extra) {
        super.onRequestSuccess(handler, extra);
        // The response extras are not read; all the data comes from fetchData.
        UserModel userModel = UserModel.fetchData(activity);
        AccountInfoModel accountInfo = userModel.accountInfoModel;
        // With no account info, the fields keep whatever they showed before.
        if (accountInfo == null) {
            return;
        }
        activity.friendText.setText(accountInfo.followersCount);
        activity.ageText.setText(accountInfo.age);
        activity.industryText.setText(accountInfo.industry);
        activity.areaText.setText(accountInfo.area);
        activity.selectedTagGroup.setTags(accountInfo.interest);
    }

}
