/*
 * Receives OrderPoller results for the order picked after a shake and reaches the fragment through
 * FetchShakeOrderTask and DelayedFetchRunnable. A result for this order in state OrderStateWillExe
 * ends polling, vibrates, plays the success sound, records an analytics event and opens the order
 * detail page. A timeout or poll error ends polling and shows a random shake text.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.helper.DeviceUtil;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.helper.OrderPoller;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.ui.activity.OrderDetailActivity;

class ShakeOrderCallback implements OrderPoller.OrderPollListener {

    final FetchShakeOrderTask parent;
    final OrderModel order;

    ShakeOrderCallback(FetchShakeOrderTask p, OrderModel o) {
        this.parent = p;
        this.order = o;
    }

    @Override
    public void onOrderResult(String orderId, OrderModel.OrderState state) {
        // Results for another order id or any other state are ignored, and the poller keeps
        // running.
        if (TextUtils.equals(orderId, order.orderId) && state == OrderModel.OrderState.OrderStateWillExe) {
            parent.parent.listener.fragment.stopOrderPolling();

            // do success works
            DeviceUtil.vibrate(parent.parent.listener.fragment.getActivity());
            DeviceUtil.playSound(parent.parent.listener.fragment.getActivity(), parent.parent.listener.fragment.soundPool,
                    parent.parent.listener.fragment.successSoundId);
            // The status is set on the held order before it is serialized to JSON, so the detail
            // page receives the state just reported.
            order.status = OrderModel.OrderState.OrderStateWillExe;
            MobclickAgent.onEvent(parent.parent.listener.fragment.getActivity(), "shake_order_count");
            // directly start detail page
            Intent intent = OrderDetailActivity
                    .createIntent(parent.parent.listener.fragment.getActivity(), 0, "",
                            GsonUtils.getGson().toJson(order));
            parent.parent.listener.fragment.startActivity(intent);
        }
    }

    @Override
    public void onPollTimeout() {
        // stop polling
        parent.parent.listener.fragment.stopOrderPolling();
        // show random text
        parent.parent.listener.fragment.indexHeader.showRandomShake();
    }

    @Override
    public void onPollError() {
        // stop polling
        parent.parent.listener.fragment.stopOrderPolling();
        // show random text
        parent.parent.listener.fragment.indexHeader.showRandomShake();
    }
}
