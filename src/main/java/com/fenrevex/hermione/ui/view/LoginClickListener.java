/*
 * Starts login from the index header. The "click_index_login_enter" analytics event is logged
 * first, then WeChatShare is asked to begin login if it is available.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.helper.WeChatShare;

class LoginClickListener implements View.OnClickListener {
    final IndexHeaderView headerView;

    LoginClickListener(IndexHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(headerView.getContext(), "click_index_login_enter");
        WeChatShare.startLoginIfAvailable(headerView.getContext());
    }
}
