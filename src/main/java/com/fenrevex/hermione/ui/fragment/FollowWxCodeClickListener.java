/*
 * Records the click_leftside_follow_code analytics event, then opens FollowWxCodeActivity from the
 * left-side fragment's activity, so each tap is counted before the screen starts.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.ui.activity.FollowWxCodeActivity;

class FollowWxCodeClickListener implements View.OnClickListener {
  final LeftSideFragment fragment;

  FollowWxCodeClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    MobclickAgent.onEvent(fragment.getActivity(), "click_leftside_follow_code");
    Intent intent = new Intent(fragment.getActivity(), FollowWxCodeActivity.class);
    fragment.getActivity().startActivity(intent);
  }
}
