/*
 * Click handler for the wallet header's profit-details entry. It writes a debug log line, records
 * an analytics event, and opens OrderListActivity with no extras.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.helper.DebugLog;
import com.fenrevex.hermione.ui.activity.OrderListActivity;

class ProfitDetailsClickListener implements View.OnClickListener {
    final MyWalletHeaderView headerView;

    ProfitDetailsClickListener(MyWalletHeaderView headerView) {
        this.headerView = headerView;
    }

    /**
     * The wallet header's context starts OrderListActivity.
     */
    @Override
    public void onClick(View view) {
        DebugLog.log("明细哦");
        // Recorded before startActivity, so the event is logged even if the launch then fails.
        MobclickAgent.onEvent(headerView.getContext(), "click_profit_details");
        Intent intent = new Intent(headerView.getContext(), OrderListActivity.class);
        headerView.getContext().startActivity(intent);
    }
}
