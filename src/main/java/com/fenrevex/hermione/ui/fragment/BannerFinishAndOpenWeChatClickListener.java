/*
 * Closes the guide when the last page's button is tapped in mode 2: it finishes the host activity,
 * then opens WeChat from that same activity.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;

import com.fenrevex.hermione.helper.WeChatShare;

class BannerFinishAndOpenWeChatClickListener implements View.OnClickListener {
  final GuideFragment.BannerHolder holder;

  BannerFinishAndOpenWeChatClickListener(GuideFragment.BannerHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.getFragment().getActivity().finish();
    WeChatShare.openWeChatApp(holder.getFragment().getActivity());
  }
}
