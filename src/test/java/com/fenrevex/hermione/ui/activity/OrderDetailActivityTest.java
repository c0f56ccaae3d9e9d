package com.fenrevex.hermione.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.network.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends AppTestCase {

    /** The next started activity of that class, passing over the others. */
    static Intent started(Class<?> screen) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !i.getComponent().getClassName().equals(screen.getName())) {
        }
        return i;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with that text in the showing dialogs, or null. */
    static View inDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static String bar(Activity a) {
        return ((TextView) a.findViewById(R.id.msg_title_tv)).getText().toString();
    }

    OrderDetailActivity open(Intent intent) throws Exception {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        await(() -> a.orderModel != null || a.isFinishing());
        return a;
    }

    static String button(OrderDetailActivity a) {
        return a.shareButton.getText().toString();
    }

    /** The logged-in user's order of that campaign, as the server holds it. */
    OrderModel order(String campaignId) throws Exception {
        final ArrayList<OrderModel> found = new ArrayList<>();
        new ApiClient(app()) {
            @Override
            public void onRequestSuccess(ApiResponseHandler handler, Object... args) {
                for (OrderModel o : (ArrayList<OrderModel>) args[0]) {
                    if (o.campaignId.equals(campaignId)) found.add(o);
                }
            }
        }.fetchOrderPage(1, "", "", "0");
        await(() -> !found.isEmpty());
        return found.get(0);
    }

    @Test
    public void anOrderOpensFromAPushAndABannerAndAFailedLoadClosesWithTheServersMessage() throws Exception {
        loginAs("13800000021");
        String id = order("c1").orderId;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_ALERT, "有一单可以分享")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"t\":\"4\",\"v\":\"" + id + "\"}"));
        await(() -> main.findViewById(R.id.msg_bar_btn).isShown());
        main.findViewById(R.id.msg_bar_btn).performClick();
        assertEquals("春季新品发布", open(started(OrderDetailActivity.class)).orderModel.title);

        ViewPager pages = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        await(() -> pages.getAdapter() != null);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        OrderDetailActivity a = open(started(OrderDetailActivity.class));
        assertEquals(id, a.orderModel.orderId);
        assertEquals("¥1.50", a.priceText.getText().toString());
        assertEquals("随手分享马上赚", button(a));
        assertEquals("放弃", a.getActionBar().getTitle().toString());
        assertEquals(a.orderModel.sharedLink, shadowOf((android.webkit.WebView) a.findViewById(R.id.order_webview)).getLastLoadedUrl());

        a = open(OrderDetailActivity.createIntent(app(), 1, "9999", ""));
        assertTrue(a.isFinishing());
        assertEquals("订单不存在", bar(a));
    }
}
