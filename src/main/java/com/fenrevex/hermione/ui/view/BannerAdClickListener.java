/*
 * Handles a tap on a banner ad in the index header. It logs a "click_banner_ads" analytics event,
 * then picks a destination from the ad's open type. The ad's url field is read as a local screen
 * key, a web address or an order id, depending on that type. Every activity is started from the
 * header view's context, reached through the holder.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.model.AdModel;
import com.fenrevex.hermione.ui.activity.OrderDetailActivity;
import com.fenrevex.hermione.ui.activity.WebViewActivity;
import com.fenrevex.hermione.ui.activity.WebViewForInviteFriendActivity;

class BannerAdClickListener implements View.OnClickListener {
    final IndexHeaderView.BannerAdHolder holder;
    final AdModel ad;

    BannerAdClickListener(IndexHeaderView.BannerAdHolder holder, AdModel ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(holder.headerView.getContext(), "click_banner_ads");
        // For an open type other than the three checked here, nothing is started, but the
        // analytics event has already been sent.
        if (ad.openType == AdModel.AdOpenType.AdOpenTypeLocal) {
            // Only the "YIInviteFriendsVc" key is acted on for local ads. Because equals is called
            // on ad.url, a null url throws here.
            if (ad.url.equals("YIInviteFriendsVc")) {
                holder.headerView.getContext().startActivity(WebViewForInviteFriendActivity.buildInviteIntent(holder.headerView.getContext()));
            }
        } else if (ad.openType == AdModel.AdOpenType.AdOpenTypeWeb) {
            Intent intent = new Intent(holder.headerView.getContext(), WebViewActivity.class);
            intent.putExtra("web_title", "");
            intent.putExtra("web_link", ad.url);
            intent.putExtra("web_opt_open_externally", false);
            holder.headerView.getContext().startActivity(intent);
        } else if (ad.openType == AdModel.AdOpenType.AdOpenTypeOrderDetail) {
            String orderId = ad.url;
            Intent intent = OrderDetailActivity.createIntent(holder.headerView.getContext(), 2, orderId, "");
            holder.headerView.getContext().startActivity(intent);
        }
    }
}
