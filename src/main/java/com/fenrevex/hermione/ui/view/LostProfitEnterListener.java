/*
 * Opens the lost-order list from the index header. It logs "click_index_lost_profit_enter" before
 * starting OrderListLostActivity with the header view's context.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.ui.activity.OrderListLostActivity;

class LostProfitEnterListener implements View.OnClickListener {
    final IndexHeaderView headerView;

    LostProfitEnterListener(IndexHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(headerView.getContext(), "click_index_lost_profit_enter");
        // This is a plain explicit intent with no extras, so OrderListLostActivity opens in its
        // default state.
        Intent intent = new Intent(headerView.getContext(), OrderListLostActivity.class);
        headerView.getContext().startActivity(intent);
    }
}
