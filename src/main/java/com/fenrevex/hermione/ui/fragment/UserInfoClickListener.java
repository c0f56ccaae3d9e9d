/*
 * Logs the click_leftside_update_user_info event, then opens UserInfoActivity with activity_type
 * set to the ActivityTypeCreate value.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.ui.activity.UserInfoActivity;

class UserInfoClickListener implements View.OnClickListener {
  final LeftSideFragment fragment;

  UserInfoClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    MobclickAgent.onEvent(fragment.getActivity(), "click_leftside_update_user_info");
    Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
    intent.putExtra("activity_type", UserInfoActivity.ActivityType.ActivityTypeCreate.getValue());
    fragment.getActivity().startActivity(intent);
  }
}
