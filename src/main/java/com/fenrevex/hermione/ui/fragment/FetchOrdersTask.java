package com.fenrevex.hermione.ui.fragment;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.network.ApiClient;

import java.util.ArrayList;

/**
 * One page of orders: a refresh replaces the rows, a load-more appends them.
 */
class FetchOrdersTask extends ApiClient {

    final OrderListFragment fragment;
    final boolean refreshing;

    FetchOrdersTask(OrderListFragment f, Context context, boolean refresh) {
        super(context);
        this.fragment = f;
        this.refreshing = refresh;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... contents) {
        super.onRequestSuccess(handler, contents);

        ArrayList<OrderModel> orders = (ArrayList<OrderModel>) contents[0];
        if (orders == null) {
            orders = new ArrayList<>();
        }
        if (refreshing) {
            fragment.orderAdapter.clearItems();
        }
        fragment.orderAdapter.addItems(orders);

        fragment.refreshView.onPullDownRefreshComplete();
        fragment.refreshView.onPullUpRefreshComplete();
        // A full page of 10 means another page may follow.
        fragment.refreshView.setHasMoreData(orders.size() >= 10);
        fragment.updateRefreshTime();

        fragment.startCountDown(fragment.orderAdapter.getCountDownMillis());
        fragment.checkBindPhone();
    }

    @Override
    public void onRequestFailure(ApiResponseHandler handler) {
        super.onRequestFailure(handler);
        // A page that failed to load is asked for again by the next pull-up.
        if (!refreshing) {
            fragment.pageIndex--;
        }

        fragment.refreshView.onPullDownRefreshComplete();
        fragment.refreshView.onPullUpRefreshComplete();
    }
}
