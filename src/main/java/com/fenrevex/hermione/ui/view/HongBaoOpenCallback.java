/*
 * API callback that runs on a successful open request: it closes the HongBaoDialog, shows a
 * HongBaoGotDialog with the amount from the response, and posts a RefreshEvent on the default
 * EventBus so subscribers can reload.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.network.ApiClient;

import de.greenrobot.event.EventBus;

class HongBaoOpenCallback extends ApiClient {
    final HongBaoDialog dialog;

    HongBaoOpenCallback(HongBaoDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler responseHandler, Object... objects) {
        super.onRequestSuccess(responseHandler, objects);
        dialog.dismiss();
        // objects[0] must be a String; an empty array or another type throws here, after the first
        // dialog has already been dismissed.
        String amount = (String) objects[0];
        (new HongBaoGotDialog(dialog.getContext(), R.style.HongBaoDialog, amount)).show();
        EventBus.getDefault().post(new EventTypes.RefreshEvent());
    }
}
