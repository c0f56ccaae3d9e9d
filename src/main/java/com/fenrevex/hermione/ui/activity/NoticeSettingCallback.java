/*
 * API callback that, after a request succeeds, reloads the stored user model and copies its notice
 * setting into the notice-settings screen and PushPrefs.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;
import android.view.View;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.PushPrefs;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.network.ApiClient;

class NoticeSettingCallback extends ApiClient {
    final NoticeSettingActivity activity;

    NoticeSettingCallback(NoticeSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... params) {
        super.onRequestSuccess(handler, params);

        UserModel userModel = UserModel.fetchData(activity);
        // Notices count as enabled only when both models exist and noticeEnable is exactly 1. A
        // missing model or any other value stores false in PushPrefs and leaves the toggle, the
        // time row and the time labels unchanged.
        if (userModel != null && userModel.userOtherModel != null && userModel.userOtherModel.noticeEnable == 1) {
            activity.toggleButton.setChecked(true);
            PushPrefs.setNoticeEnabled(true);

            activity.timeSettingRl.setVisibility(View.VISIBLE);
            // Start and end times are shown as the model holds them, with no formatting.
            activity.fromTimeTv.setText(userModel.userOtherModel.noticeStartTime);
            activity.toTimeTv.setText(userModel.userOtherModel.noticeEndTime);
        } else {
            PushPrefs.setNoticeEnabled(false);
        }


    }
}
