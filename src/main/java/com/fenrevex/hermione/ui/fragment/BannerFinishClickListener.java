/*
 * Finishes the activity hosting the guide; GuideFragment attaches it to the last page's button in
 * mode 1.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;

class BannerFinishClickListener implements View.OnClickListener {
  final GuideFragment.BannerHolder holder;

  BannerFinishClickListener(GuideFragment.BannerHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.getFragment().getActivity().finish();
  }
}
