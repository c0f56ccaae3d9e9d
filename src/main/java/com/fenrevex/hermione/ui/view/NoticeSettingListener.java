/*
 * Opens notice settings from the index header. It logs "click_index_setting_alert_enter", then
 * starts NoticeSettingActivity from the header view's context with an intent that carries no
 * extras.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.ui.activity.NoticeSettingActivity;

class NoticeSettingListener implements View.OnClickListener {
    final IndexHeaderView headerView;

    NoticeSettingListener(IndexHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(headerView.getContext(), "click_index_setting_alert_enter");
        Intent intent = new Intent(headerView.getContext(), NoticeSettingActivity.class);
        headerView.getContext().startActivity(intent);
    }
}
