/*
 * Handles page loads for the withdrawal list. Each success replaces the adapter's items with the
 * returned list, ends both pull indicators and decides whether a pull up may load more.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.network.ApiClient;

import java.util.ArrayList;

class WithdrawListCallback extends ApiClient {

    final WithdrawCashListActivity activity;
    final boolean refresh;

    WithdrawListCallback(WithdrawCashListActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... extra) {
        super.onRequestSuccess(handler, extra);
        // This is the item count before the replace; the load-more test compares against it.
        int count = activity.adapter.getCount();
        ArrayList dataList = (ArrayList) extra[0];
        activity.adapter.clearItems();
        activity.adapter.addItems(dataList);
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();

        // A refresh with fewer than 10 items means there are no more pages. Otherwise the new
        // items are the list size minus the old count: with 10 before, 20 returned keeps loading,
        // while 15 returned adds 5 and stops.
        if (refresh) {
            if (activity.adapter.getCount() < 10) {
                activity.refreshListView.setHasMoreData(false);
            } else {
                activity.refreshListView.setHasMoreData(true);
            }
        } else {
            if (dataList.size() - count < 10) {
                activity.refreshListView.setHasMoreData(false);
            } else {
                activity.refreshListView.setHasMoreData(true);
            }
        }
        activity.updateRefreshTime();
    }

    @Override
    public void onRequestFailure(ApiResponseHandler handler) {
        super.onRequestFailure(handler);
        // On failure both indicators stop and loading more stays allowed.
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        activity.refreshListView.setHasMoreData(true);
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
    }

}
