package com.fenrevex.hermione.ui.view;

import android.content.Context;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.network.ApiClient;

import de.greenrobot.event.EventBus;

class HongBaoOpenCallback extends ApiClient {
    final HongBaoDialog dialog;

    HongBaoOpenCallback(HongBaoDialog hongbaodialog, Context context) {
        super(context);
        dialog = hongbaodialog;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler apiresponsehandler, Object... aobj) {
        super.onRequestSuccess(apiresponsehandler, aobj);
        dialog.dismiss();
        // The first result must be a String; it goes to HongBaoGotDialog after this dialog closes.
        String s = (String) aobj[0];
        (new HongBaoGotDialog(dialog.getContext(), R.style.HongBaoDialog, s)).show();
        // Subscribers to RefreshEvent reload after the open succeeds.
        EventBus.getDefault().post(new EventTypes.RefreshEvent());
    }
}
