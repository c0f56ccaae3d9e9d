/*
 * Opens a menu item's web page in WebViewActivity, titled with the item's text. For items that
 * need a bound phone, login and profile state are checked first. Each failed check starts a
 * different screen and returns, so the page opens only once every check passes. Items without that
 * need go straight to the page.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.helper.WeChatShare;
import com.fenrevex.hermione.ui.activity.LoginOrBindPhoneActivity;
import com.fenrevex.hermione.ui.activity.UserInfoActivity;
import com.fenrevex.hermione.ui.activity.WebViewActivity;

class ProtectedWebClickListener implements View.OnClickListener {

    final MenuItemModelView menuView;

    final String url;

    ProtectedWebClickListener(MenuItemModelView menuView, String url) {
        this.menuView = menuView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Context context = menuView.getContext();
        if (menuView.item.isBindPhoneView()) {
            // 如果需要绑定手机
            if (!AppPrefs.getInstance(context).isLoggedIn()) {
                ((BaseFragmentActivity) context).showLoading(true);
                WeChatShare.startLoginIfAvailable(context.getApplicationContext());
                return;
            }
            // The status is a bit set, and bit 8 is tested before bit 0x40. A user with both bits
            // set goes to the profile screen first; for example, flags 0x48 open UserInfoActivity
            // in create mode.
            int userFlags = UserStatusHelper.getUserStatus(context);
            // 需要完善信息
            if ((userFlags & 8) != 0) {
                ToastUtils.show(context, "请先完善信息");
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("activity_type", UserInfoActivity.ActivityType.ActivityTypeCreate.getValue());
                context.startActivity(intent);
                return;
            }
            // 需要绑定手机号码
            if ((userFlags & 0x40) != 0) {
                ToastUtils.show(context, "请先绑定手机号");
                Intent intent = LoginOrBindPhoneActivity.createBindPhoneIntent(context);
                context.startActivity(intent);
                return;
            }
        }

        Intent intent = new Intent(menuView.getContext(), WebViewActivity.class);
        intent.putExtra("web_title", menuView.item.text);
        intent.putExtra("web_link", url);
        intent.putExtra("web_opt_open_externally", false);
        context.startActivity(intent);
    }
}
