/*
 * Shows the time left to share the order on the share button's label. When time runs out, it sets
 * a missed-share label and disables the button, so no further share click is taken.
 */
package com.fenrevex.hermione.ui.activity;

import com.fenrevex.hermione.helper.CountDownTimer;
import com.fenrevex.hermione.helper.DeviceUtil;

class ShareCountdownTimer extends CountDownTimer {
    final OrderDetailActivity activity;

    ShareCountdownTimer(OrderDetailActivity activity, long totalMilliseconds, long period) {
        super(totalMilliseconds, period);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.shareButton.setText("随手分享马上赚(" + DeviceUtil.formatDuration(millisUntilFinished) + ")");
    }

    @Override
    public void onFinish() {
        activity.shareButton.setText("错过分享时间了");
        activity.shareButton.setEnabled(false);
    }
}
