package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.network.ApiClient;

import de.greenrobot.event.EventBus;

/**
 * A refused order is gone: the order list is told to refresh and the screen closes.
 */
class RefuseOrderCallback extends ApiClient {
    final OrderDetailActivity activity;

    RefuseOrderCallback(OrderDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... params) {
        super.onRequestSuccess(handler, params);
        EventBus.getDefault().post(new EventTypes.UpdateEvent());
        activity.finish();
    }
}
