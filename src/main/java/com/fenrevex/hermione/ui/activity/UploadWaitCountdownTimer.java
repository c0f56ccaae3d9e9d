/*
 * Shows the wait before screenshots can be uploaded on the share button's label. When the wait
 * ends, it calls startScreenshotCountdown, handing over to the next countdown.
 */
package com.fenrevex.hermione.ui.activity;

import com.fenrevex.hermione.helper.CountDownTimer;
import com.fenrevex.hermione.helper.DeviceUtil;

class UploadWaitCountdownTimer extends CountDownTimer {
    final OrderDetailActivity activity;

    UploadWaitCountdownTimer(OrderDetailActivity activity, long totalMilliseconds, long period) {
        super(totalMilliseconds, period);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.shareButton.setText(DeviceUtil.formatDuration(millisUntilFinished) + " 后可上传截图");
    }

    @Override
    public void onFinish() {
        activity.startScreenshotCountdown();
    }
}
