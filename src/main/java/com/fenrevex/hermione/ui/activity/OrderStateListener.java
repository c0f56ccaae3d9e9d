/*
 * Reacts to the poller's results while an order grab is pending. Results for other order ids are
 * ignored. For the current order the new state is stored, and the grab then becomes a share, ends
 * with a message and a delayed finish, or keeps waiting.
 */
package com.fenrevex.hermione.ui.activity;

import android.os.Handler;

import com.fenrevex.hermione.helper.OrderPoller;
import com.fenrevex.hermione.model.OrderModel;

class OrderStateListener implements OrderPoller.OrderPollListener {
    final OrderDetailActivity activity;

    OrderStateListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderResult(String orderId, OrderModel.OrderState state) {
        if (orderId.equals(activity.orderModel.orderId)) {
            activity.orderModel.status = state;
            if (state == OrderModel.OrderState.OrderStateWillExe) {
                activity.cancelGrab();
                activity.shareOrder();
            } else if (state == OrderModel.OrderState.OrderStateDidGrabOrderFailure) {
                activity.cancelGrab();
                activity.messageBar.show("分享很火抢光了，小主下次早点来哦~", 0, 1);
                new Handler().postDelayed(new GrabFailedFinisher(this), 2000);
            } else if (state != OrderModel.OrderState.OrderStateWillGrabOrder) {
                activity.cancelGrab();
                activity.messageBar.show("出错了", 0, 1);
                new Handler().postDelayed(new GrabErrorFinisher(this), 2000);
            }
        }
    }

    /**
     * On timeout the grab is cancelled and a message is shown, but the activity stays open, unlike
     * the failure states above.
     */
    @Override
    public void onPollTimeout() {
        activity.cancelGrab();
        activity.messageBar.show("抢单超时", 0, 1);
    }

    /**
     * A poll error cancels the grab with no message and no finish.
     */
    @Override
    public void onPollError() {
        activity.cancelGrab();
    }
}
