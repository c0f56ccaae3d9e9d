/*
 * Turns pull gestures on the withdrawal list into loads on the activity; each direction starts a
 * load and does nothing else.
 */
package com.fenrevex.hermione.ui.activity;

import com.lee.pullrefresh.ui.PullToRefreshBase;

import android.widget.ListView;

class WithdrawRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final WithdrawCashListActivity activity;

    WithdrawRefreshListener(WithdrawCashListActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull down calls loadData with true, pull up with false.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(false);
    }

}
