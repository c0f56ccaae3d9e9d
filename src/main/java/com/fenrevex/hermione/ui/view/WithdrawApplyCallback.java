package com.fenrevex.hermione.ui.view;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.network.ApiClient;

class WithdrawApplyCallback extends ApiClient {
    final WithdrawCashHeaderView view;

    WithdrawApplyCallback(WithdrawCashHeaderView headerview, Context context) {
        super(context);
        view = headerview;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler apiresponsehandler, Object... aobj) {
        // Base handling runs first; the header's context must be a BaseFragmentActivity or the
        // cast throws.
        super.onRequestSuccess(apiresponsehandler, aobj);
        ((BaseFragmentActivity) view.getContext()).messageBar.show("提现申请已收到，请在下周一留意你填写的支付宝账户");
        // After a successful apply, the list refreshes and the task list is fetched again.
        view.activity.getRefreshListView().doPullRefreshing(true, 0L);
        ApiClient apiclient = new ApiClient(view.activity);
        apiclient.fetchTaskList();
    }
}
