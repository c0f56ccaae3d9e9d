/*
 * Handles one profit-list load. On success, it replaces the adapter's items with the returned
 * list, ends both refresh animations, shows the header's list title when records exist and decides
 * whether more pages remain. On failure, it only stops the animations and leaves paging open.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.DeviceUtil;
import com.fenrevex.hermione.network.ApiClient;

import java.util.ArrayList;

class ProfitListTask extends ApiClient {
  final ProfitDetailFragment fragment;
  final boolean refreshing;

  ProfitListTask(ProfitDetailFragment fragment, Context context, boolean refresh) {
    super(context);
    this.fragment = fragment;
    refreshing = refresh;
  }

  @Override
  public void onRequestSuccess(ApiResponseHandler responseHandler, Object... objects) {
    super.onRequestSuccess(responseHandler, objects);
    // Count from before the replacement; pull-up uses it to measure how many records the response
    // added.
    int size = fragment.adapter.getCount();
    ArrayList modelsList = (ArrayList) objects[0];
    fragment.adapter.clearItems();
    fragment.adapter.addItems(modelsList);
    fragment.refreshView.onPullDownRefreshComplete();
    fragment.refreshView.onPullUpRefreshComplete();
    if (fragment.showHeader && fragment.headerView != null) {
      if (fragment.adapter.getCount() > 0) {
        fragment.headerView.setProfitListHeaderVisible(true);
      } else {
        fragment.headerView.setProfitListHeaderVisible(false);
      }
    }
    if (refreshing) {
      // On refresh, fewer than 10 records means the first page was also the last.
      if (fragment.adapter.getCount() < 10) {
        fragment.refreshView.setHasMoreData(false);
      } else {
        fragment.refreshView.setHasMoreData(true);
      }
    } else {
      // The adapter is cleared and refilled, so the response is taken as the whole list so far.
      // Example: 10 shown and 18 returned gives 8 new, below 10, so paging stops.
      if (modelsList.size() - size < 10) {
        fragment.refreshView.setHasMoreData(false);
      } else {
        fragment.refreshView.setHasMoreData(true);
      }
    }
    fragment.refreshView.setLastUpdatedLabel(DeviceUtil.getCurrentTime());
  }

  @Override
  public void onRequestFailure(ApiResponseHandler responseHandler) {
    super.onRequestFailure(responseHandler);
    fragment.refreshView.onPullDownRefreshComplete();
    fragment.refreshView.onPullUpRefreshComplete();
    fragment.refreshView.setHasMoreData(true);
  }
}
