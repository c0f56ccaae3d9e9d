/*
 * Runs when the withdrawal request succeeds. It reads the Alipay account, the account name and the
 * withdrawable cash from UserModel, then fills the list header's form.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.network.ApiClient;

class WithdrawCashCallback extends ApiClient {

    final WithdrawCashListActivity activity;

    WithdrawCashCallback(WithdrawCashListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... extra) {
        super.onRequestSuccess(handler, extra);

        UserModel userModel = UserModel.fetchData(activity);
        String aliPay = userModel.alipay;
        String aliPayName = userModel.alipayName;
        String withdraw = null;
        if (userModel.profitModel != null) {
            withdraw = userModel.profitModel.withdrawCash;
        }
        // A missing profit model and an empty amount both fall back to "0", so the form never gets
        // a null amount.
        if (TextUtils.isEmpty(withdraw)) {
            withdraw = "0";
        }

        // The header is filled only when the activity reports having one and it exists; otherwise
        // the data is dropped.
        if (activity.hasHeaderView && activity.headerView != null) {
            activity.headerView.fillForm(aliPay, aliPayName, withdraw);
        }
    }

}
