/*
 * Opens the user service agreement in WebViewActivity, passing a title, the page link and false
 * for the web_opt_open_externally extra.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.view.View;

class UserAgreementClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserAgreementClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("web_title", "微播圈用户服务协议");
        intent.putExtra("web_link", "https://app.example/agreement.html");
        intent.putExtra("web_opt_open_externally", false);
        activity.startActivity(intent);
    }

}
