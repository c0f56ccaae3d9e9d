/*
 * Callback for the bind-phone request. On success it shows a confirmation toast, starts a
 * user-info refresh and closes the screen.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;
import android.widget.Toast;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.network.ApiClient;

/**
 * Binds the phone number; on success the user info is fetched again and the screen closes.
 */
class BindPhoneCallback extends ApiClient {
    final BaseFragmentActivity activity;

    BindPhoneCallback(BaseFragmentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... params) {
        super.onRequestSuccess(handler, params);
        Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
        // A separate ApiClient carries the refresh, so its reply does not come back into this
        // override and toast or finish again.
        new ApiClient(activity).fetchUserInfo(false);
        activity.finish();
    }
}
