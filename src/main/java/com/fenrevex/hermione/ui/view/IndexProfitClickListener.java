package com.fenrevex.hermione.ui.view;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.ui.activity.OrderListActivity;

class IndexProfitClickListener implements View.OnClickListener {
    final IndexHeaderView view;

    IndexProfitClickListener(IndexHeaderView headerView) {
        view = headerView;
    }

    @Override
    public void onClick(View view) {
        // The parameter shadows the field, so this.view is the index header; the event is logged
        // before OrderListActivity opens.
        MobclickAgent.onEvent(this.view.getContext(), "click_index_total_profit_enter");
        Intent intent = new Intent(this.view.getContext(), OrderListActivity.class);
        this.view.getContext().startActivity(intent);
    }
}
