package com.fenrevex.hermione.ui.fragment;

import com.fenrevex.hermione.helper.CountDownTimer;

/**
 * Redraws the order rows every tick, and once more at the end, so their countdowns move and the
 * expired ones show it.
 */
class OrderCountDownTimer extends CountDownTimer {

    final OrderListFragment fragment;

    OrderCountDownTimer(OrderListFragment f, long totalMilliseconds, long period) {
        super(totalMilliseconds, period);
        this.fragment = f;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        fragment.orderAdapter.notifyDataSetChanged();
    }
}
