package com.fenrevex.hermione.ui.fragment;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * Pull down reloads the first page (and on the index page the banner, profit and shake count);
 * pull up loads the next page.
 */
class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final OrderListFragment fragment;

    OrderRefreshListener(OrderListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
        fragment.pageIndex = 1;
        fragment.fetchOrders(true);
        if (fragment.headerType == OrderListFragment.OrderHeaderViewType.OrderHeaderViewTypeIndex) {
            if (!fragment.adLoaded) {
                fragment.loadAd();
            }
            fragment.loadProfit();
            fragment.loadShakeCount();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
        fragment.pageIndex++;
        fragment.fetchOrders(false);
    }
}
