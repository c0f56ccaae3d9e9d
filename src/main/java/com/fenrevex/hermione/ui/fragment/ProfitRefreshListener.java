package com.fenrevex.hermione.ui.fragment;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * Both callbacks reload with the fragment's keyword: a passes refresh true, b passes false.
 */
class ProfitRefreshListener implements PullToRefreshBase.a<ListView> {
  final ProfitDetailFragment fragment;

  ProfitRefreshListener(ProfitDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(PullToRefreshBase<ListView> view) {
    fragment.loadData(true, fragment.keyword);
  }

  @Override
  public void b(PullToRefreshBase<ListView> view) {
    fragment.loadData(false, fragment.keyword);
  }
}
