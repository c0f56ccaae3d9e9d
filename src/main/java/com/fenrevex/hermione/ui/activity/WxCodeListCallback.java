/*
 * Fills the QR code list once its request succeeds, taking a BasisInfoModel from the first extra
 * and handing its qrCodeList to the adapter.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.BasisInfoModel;
import com.fenrevex.hermione.network.ApiClient;

class WxCodeListCallback extends ApiClient {

    final WxCodeListActivity activity;

    WxCodeListCallback(WxCodeListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... extra) {
        super.onRequestSuccess(handler, extra);
        BasisInfoModel model = (BasisInfoModel) extra[0];
        // setItems receives the whole list, so each success fills the adapter from this one
        // response.
        activity.adapter.setItems(model.qrCodeList);
    }

}
