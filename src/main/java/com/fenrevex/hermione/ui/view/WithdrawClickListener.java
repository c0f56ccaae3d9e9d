/*
 * Sends the wallet's withdraw entry to one screen chosen from the user status bit flags, after
 * writing a debug log line and recording an analytics event.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.helper.DebugLog;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.ui.activity.FollowWxCodeActivity;
import com.fenrevex.hermione.ui.activity.LoginOrBindPhoneActivity;
import com.fenrevex.hermione.ui.activity.WithdrawCashListActivity;

class WithdrawClickListener implements View.OnClickListener {
    final MyWalletHeaderView headerView;

    WithdrawClickListener(MyWalletHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View view) {
        DebugLog.log("我要提现");
        MobclickAgent.onEvent(headerView.getContext(), "click_withdraw_cash_enter");
        // The user status flags decide which screen handles the withdrawal
        int status = UserStatusHelper.getUserStatus(headerView.getContext());
        // The flags are tested in the order 0x40, 0x80, 0x100, and the first set bit wins. For
        // example, status 0x180 has 0x80 set, so it opens FollowWxCodeActivity and not the
        // withdraw list. A status with none of these bits set starts nothing.
        if ((status & 0x40) != 0) {
            headerView.getContext().startActivity(LoginOrBindPhoneActivity.createBindPhoneIntent(headerView.getContext()));
        } else if ((status & 0x80) != 0) {
            Intent intent = new Intent(headerView.getContext(), FollowWxCodeActivity.class);
            headerView.getContext().startActivity(intent);
        } else if ((status & 0x100) != 0) {
            Intent intent = new Intent(headerView.getContext(), WithdrawCashListActivity.class);
            intent.putExtra("hasHeaderView", true);
            headerView.getContext().startActivity(intent);
        }
    }
}
