/*
 * Opens the order list from the index header. Each click logs an analytics event through
 * MobclickAgent, then starts OrderListActivity with no extras, using the header view's context for
 * both steps.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.ui.activity.OrderListActivity;

class IndexProfitClickListener implements View.OnClickListener {
    final IndexHeaderView headerView;

    IndexProfitClickListener(IndexHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View view) {
        // The event is logged before OrderListActivity opens.
        MobclickAgent.onEvent(headerView.getContext(), "click_index_total_profit_enter");
        Intent intent = new Intent(headerView.getContext(), OrderListActivity.class);
        headerView.getContext().startActivity(intent);
    }
}
