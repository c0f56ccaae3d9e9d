/*
 * API callback for the main screen. On success it first lets ApiClient run its own success
 * handling. It then takes the first result parameter as a HongBaoModel and shows it in a
 * HongBaoDialog with the HongBaoDialog style.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.HongBaoModel;
import com.fenrevex.hermione.network.ApiClient;
import com.fenrevex.hermione.ui.view.HongBaoDialog;

class MainHongBaoCallback extends ApiClient {
    final MainActivity activity;

    MainHongBaoCallback(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... params) {
        super.onRequestSuccess(handler, params);
        // params[0] must be a HongBaoModel; an empty params array or any other type throws here.
        HongBaoModel hongbao = (HongBaoModel) params[0];
        new HongBaoDialog(activity, R.style.HongBaoDialog, hongbao).show();
    }
}
