/*
 * Shows the time left to upload a screenshot on the share button's label. When time runs out, it
 * sets an upload-time-passed label and disables the button, so no more clicks reach its listener.
 */
package com.fenrevex.hermione.ui.activity;

import com.fenrevex.hermione.helper.CountDownTimer;
import com.fenrevex.hermione.helper.DeviceUtil;

class UploadCountdownTimer extends CountDownTimer {
    final OrderDetailActivity activity;

    UploadCountdownTimer(OrderDetailActivity activity, long totalMilliseconds, long period) {
        super(totalMilliseconds, period);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.shareButton.setText("上传分享截图(" + DeviceUtil.formatDuration(millisUntilFinished) + ")");
    }

    @Override
    public void onFinish() {
        activity.shareButton.setText("上传截图时间已过");
        activity.shareButton.setEnabled(false);
    }
}
