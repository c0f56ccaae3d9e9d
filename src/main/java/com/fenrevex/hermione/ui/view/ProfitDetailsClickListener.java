package com.fenrevex.hermione.ui.view;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.helper.DebugLog;
import com.fenrevex.hermione.ui.activity.OrderListActivity;

class ProfitDetailsClickListener implements View.OnClickListener {
    final MyWalletHeaderView view;

    ProfitDetailsClickListener(MyWalletHeaderView headerView) {
        view = headerView;
    }

    /**
     * The parameter shadows the field, so this.view is the wallet header whose context starts
     * OrderListActivity.
     */
    @Override
    public void onClick(View view) {
        DebugLog.log("明细哦");
        MobclickAgent.onEvent(this.view.getContext(), "click_profit_details");
        Intent intent = new Intent(this.view.getContext(), OrderListActivity.class);
        this.view.getContext().startActivity(intent);
    }
}
