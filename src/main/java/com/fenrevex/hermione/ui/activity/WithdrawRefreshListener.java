package com.fenrevex.hermione.ui.activity;

import com.lee.pullrefresh.ui.PullToRefreshBase;

import android.widget.ListView;

class WithdrawRefreshListener implements PullToRefreshBase.a<ListView> {

    final WithdrawCashListActivity activity;

    WithdrawRefreshListener(WithdrawCashListActivity activity) {
        this.activity = activity;
    }

    /**
     * a calls loadData with true, b with false.
     */
    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(true);
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(false);
    }

}
