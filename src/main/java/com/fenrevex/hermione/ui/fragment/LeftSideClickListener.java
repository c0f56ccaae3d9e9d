/*
 * Handles clicks for two left-side views, told apart by id. The avatar image starts WeChat login
 * for a logged-out user, and the step label passes the fragment's stepIndex to its stepCallback.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.WeChatShare;

class LeftSideClickListener implements View.OnClickListener {

  final LeftSideFragment fragment;

  LeftSideClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imageView:
        if (!AppPrefs.getInstance(fragment.getActivity()).isLoggedIn()) {
          // Loading is shown and login started only when requireWeChat returns true; a logged-in
          // user's tap does nothing, and other ids are ignored.
          if (WeChatShare.requireWeChat(fragment.getActivity())) {
            ((BaseFragmentActivity) fragment.getActivity()).showLoading(true);
            WeChatShare.startLoginIfAvailable(fragment.getActivity());
            MobclickAgent.onEvent(fragment.getActivity(), "click_leftside_login_enter");
          }
        }
        break;
      case R.id.step_tv:
        if (fragment.stepCallback != null) {
          fragment.stepCallback.onStepSelected(fragment.stepIndex);
        }
        break;
    }
  }
}
