/*
 * Click handler for the login dialog's confirm button: it cancels the dialog, starts WeChat login
 * through WeChatShare, then calls the optional callback at once, before login finishes.
 */
package com.fenrevex.hermione.base;

import android.view.View;

import com.fenrevex.hermione.helper.WeChatShare;

class LoginClickListener implements View.OnClickListener {

    final BaseFragmentActivity activity;
    final BaseFragmentActivity.LoginSuccessListener callback;

    LoginClickListener(BaseFragmentActivity activity, BaseFragmentActivity.LoginSuccessListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        activity.loginDialog.cancel();
        WeChatShare.startLoginIfAvailable(activity.getApplicationContext());
        if (callback != null) {
            callback.onConfirmed();
        }
    }
}
