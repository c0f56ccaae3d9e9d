/*
 * Counts down the window for changing the shared screenshot on the share button's label. When it
 * runs out, the button switches to a view-screenshot action.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.CountDownTimer;
import com.fenrevex.hermione.helper.DeviceUtil;

class EditScreenshotCountdownTimer extends CountDownTimer {
    final OrderDetailActivity activity;

    EditScreenshotCountdownTimer(OrderDetailActivity activity, long totalMilliseconds, long period) {
        super(totalMilliseconds, period);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick rewrites the label with the remaining time, formatted by
        // DeviceUtil.formatDuration.
        activity.shareButton.setText("修改分享截图(" + DeviceUtil.formatDuration(millisUntilFinished) + ")");
    }

    @Override
    public void onFinish() {
        // After the countdown, a click opens the upload screen through ViewScreenshotClickListener
        // with 3 as its last argument. The price view and the manual-share views are hidden.
        activity.shareButton.setOnClickListener(new ViewScreenshotClickListener(this));
        activity.shareButton.setBackgroundResource(R.drawable.btn_background);
        activity.shareButton.setText("查看分享截图");
        activity.priceText.setVisibility(View.GONE);
        activity.manualShareText.setVisibility(View.GONE);
        activity.manualShareLayout.setVisibility(View.GONE);
    }
}
