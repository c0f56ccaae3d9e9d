package com.fenrevex.hermione.ui.fragment;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * Both callbacks reload with the fragment's list type: pull down passes refresh true, pull up false.
 */
class ProfitRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  final ProfitDetailFragment fragment;

  ProfitRefreshListener(ProfitDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
    fragment.loadData(true, fragment.listType);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
    fragment.loadData(false, fragment.listType);
  }
}
