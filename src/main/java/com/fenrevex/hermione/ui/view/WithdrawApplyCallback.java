/*
 * Success handler for a withdrawal apply request. It shows a confirmation on the activity's
 * message bar, starts a pull refresh of the header's activity list, and then starts a new profit
 * fetch.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.network.ApiClient;

class WithdrawApplyCallback extends ApiClient {
    final WithdrawCashHeaderView headerView;

    WithdrawApplyCallback(WithdrawCashHeaderView headerView, Context context) {
        super(context);
        this.headerView = headerView;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler responseHandler, Object... objects) {
        super.onRequestSuccess(responseHandler, objects);
        ((BaseFragmentActivity) headerView.getContext()).messageBar.show("提现申请已收到，请在下周一留意你填写的支付宝账户");
        // After a successful apply, the list refreshes and the profit is fetched again.
        headerView.activity.getRefreshListView().doPullRefreshing(true, 0L);
        // The fetch is made by a fresh ApiClient bound to the activity, so its result goes to that
        // client and not back into this callback.
        new ApiClient(headerView.activity).fetchProfit();
    }
}
