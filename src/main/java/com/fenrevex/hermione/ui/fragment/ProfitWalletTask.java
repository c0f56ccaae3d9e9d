/*
 * Wallet request started from onResume; on success it rebinds the fragment's header a second time,
 * after the direct bind in onResume, which also ensures headerView is set.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.network.ApiClient;

class ProfitWalletTask extends ApiClient {
  final ProfitDetailFragment fragment;

  ProfitWalletTask(ProfitDetailFragment fragment, Context context) {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public void onRequestSuccess(ApiResponseHandler responseHandler, Object... objects) {
    super.onRequestSuccess(responseHandler, objects);
    fragment.headerView.bindData();
  }
}
