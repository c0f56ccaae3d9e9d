/*
 * Delivers the fetched profit to the index header, which must be non-null. It passes forceRefresh
 * and then clears it, so the flag affects only one update. Failures get only the ApiClient base
 * handling.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.ProfitModel;
import com.fenrevex.hermione.network.ApiClient;

class LoadProfitTask extends ApiClient {

    final OrderListFragment fragment;

    LoadProfitTask(OrderListFragment f, Context context) {
        super(context);
        this.fragment = f;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... contents) {
        super.onRequestSuccess(handler, contents);

        // parse and update ui
        ProfitModel profit = (ProfitModel) contents[0];

        fragment.indexHeader.updateProfit(profit, fragment.forceRefresh);

        fragment.forceRefresh = false;
    }
}
