package com.fenrevex.hermione.ui.view;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.network.ApiClient;

class WithdrawApplyCallback extends ApiClient {
    final WithdrawCashHeaderView view;

    WithdrawApplyCallback(WithdrawCashHeaderView headerView, Context context) {
        super(context);
        view = headerView;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler responseHandler, Object... objects) {
        // Base handling runs first; the header's context must be a BaseFragmentActivity or the
        // cast throws.
        super.onRequestSuccess(responseHandler, objects);
        ((BaseFragmentActivity) view.getContext()).messageBar.show("提现申请已收到，请在下周一留意你填写的支付宝账户");
        // After a successful apply, the list refreshes and the task list is fetched again.
        view.activity.setupActionBar().doPullRefreshing(true, 0L);
        ApiClient apiclient = new ApiClient(view.activity);
        apiclient.fetchTaskList();
    }
}
