/*
 * Runs when a user info save succeeds. It records an analytics event, shows a success message,
 * posts a visible StatusEvent on the default EventBus and closes the screen one second later.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;
import android.os.Handler;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.network.ApiClient;

import de.greenrobot.event.EventBus;

class SaveUserInfoCallback extends ApiClient {

    final UserInfoActivity activity;

    SaveUserInfoCallback(UserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... extra) {
        super.onRequestSuccess(handler, extra);
        MobclickAgent.onEvent(activity, "save_user_info_success");
        activity.messageBar.show("恭喜!可以分享任务啦");
        EventTypes.StatusEvent event = new EventTypes.StatusEvent();
        event.visible = true;
        EventBus.getDefault().post(event);
        // The one-second delay keeps the message bar on screen before FinishActivityRunnable
        // finishes the activity.
        new Handler().postDelayed(new FinishActivityRunnable(this), 1000);
    }

}
