/*
 * Checks the header of MainActivity's home screen: banner ads built from served data, the default
 * banner when there are none, and the profit rows, including the lost-profit alert after a return
 * from the background. start() keeps the ActivityController in main so a test can later drive the
 * lifecycle. nextStarted() and drainStarted() read Robolectric's queue of started activities. A
 * test drains that queue before a click so the next intent is the one the click started.
 */
package com.fenrevex.hermione.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.ui.activity.MainActivity;
import com.fenrevex.hermione.ui.activity.NoticeSettingActivity;
import com.fenrevex.hermione.ui.activity.OrderDetailActivity;
import com.fenrevex.hermione.ui.activity.OrderListActivity;
import com.fenrevex.hermione.ui.activity.OrderListLostActivity;
import com.fenrevex.hermione.ui.activity.ShareTipActivity;
import com.fenrevex.hermione.ui.activity.WebViewActivity;
import com.fenrevex.hermione.ui.activity.WebViewForInviteFriendActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class IndexHeaderViewTest extends AppTestCase {
    /**
     * Set by start(); the lost-profit test uses it to pause, stop and resume the same activity.
     */
    private ActivityController<MainActivity> main;

    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private void drainStarted() {
        while (nextStarted() != null) {
        }
    }

    private String text(MainActivity m, int id) {
        return ((TextView) m.findViewById(id)).getText().toString();
    }

    @Test
    public void theBannerTurnsTheAdsAndATapOpensWhatTheAdNames() throws Exception {
        // Appends one ad to the served banners, with openType "2" and a url naming the invite
        // screen; with it the banner is expected to hold 3 pages.
        serveData(data -> {
            JsonObject invite = new JsonObject();
            invite.addProperty("openType", "2");
            invite.addProperty("url", "YIInviteFriendsVc");
            invite.addProperty("img", "banner1.png");
            data.getAsJsonArray("banners").add(invite);
        });
        MainActivity m = start();
        // The banner's first child is taken to be its ViewPager.
        final ViewPager pages = (ViewPager) ((ConvenientBanner) m.findViewById(R.id.convenientBanner)).getChildAt(0);
        await(() -> pages.getAdapter() != null);
        assertEquals(3, pages.getAdapter().getCount());
        // Three seconds of looper time should move the banner from page 0 to page 1 without any
        // touch.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, pages.getCurrentItem());

        drainStarted();
        Set<String> opened = new HashSet<>();
        // Each attached page is clicked in turn and must start one activity. The ad that opens
        // OrderDetailActivity must carry order_id "c1". Together the clicks must open exactly the
        // three screens listed below.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent intent = nextStarted();
            opened.add(intent.getComponent().getClassName());
            if (intent.getComponent().getClassName().equals(OrderDetailActivity.class.getName())) {
                assertEquals("c1", intent.getStringExtra("order_id"));
            }
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(WebViewActivity.class.getName(),
                OrderDetailActivity.class.getName(), WebViewForInviteFriendActivity.class.getName())), opened);
    }

    @Test
    public void withNoAdsTheDefaultBannerShows() throws Exception {
        // Serves an empty banners array, so there is no ad to show.
        serveData(data -> data.add("banners", new com.google.gson.JsonArray()));
        final MainActivity m = start();
        final ConvenientBanner banner = (ConvenientBanner) m.findViewById(R.id.convenientBanner);
        // The condition never holds, so await runs until its own limit and the start-up work has
        // time to finish before the background is read.
        await(() -> false);
        // The banner's background must come from the default_ad_banner drawable resource.
        assertEquals(R.drawable.default_ad_banner, shadowOf(banner.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theProfitHeaderTellsWhatWasLostWhileAwayAndItsRowsOpenTheirScreens() throws Exception {
        loginAs("13800000011");
        final MainActivity m = start();
        // Starts from a lost profit of ¥0.00 and also waits for answered() before the app is sent
        // away.
        await(() -> "¥0.00".equals(text(m, R.id.lost_profit)) && answered());
        // The user presses home; meanwhile the to-share order lapses.
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Moves the server's clock on by 25 * 3600 = 90000 seconds, just over a day.
        server.state().advance(25 * 3600);
        // The full trip through the background and back is what the test expects to bring the lost
        // profit up to ¥1.50.
        main.pause().stop().restart().start().resume();
        await(() -> "¥1.50".equals(text(m, R.id.lost_profit)));
        // The loop keeps the last showing SweetAlertDialog, not the first.
        SweetAlertDialog alert = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SweetAlertDialog && d.isShowing()) {
                alert = (SweetAlertDialog) d;
            }
        }
        assertEquals("你不在的这段时间，又错失了1.50元",
                ((TextView) alert.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        drainStarted();
        // Confirming the alert must start ShareTipActivity. That activity is then built from the
        // same intent, and a tap on its view must finish it.
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent tips = nextStarted();
        assertEquals(ShareTipActivity.class.getName(), tips.getComponent().getClassName());
        ShareTipActivity tip = Robolectric.buildActivity(ShareTipActivity.class, tips).setup().get();
        tip.findViewById(R.id.view).performClick();
        assertTrue(tip.isFinishing());

        // This user's total profit stays ¥0.00. Each header row must open its own list or settings
        // screen.
        assertEquals("¥0.00", text(m, R.id.total_profit));
        m.findViewById(R.id.total_profit_ll).performClick();
        assertEquals(OrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
        m.findViewById(R.id.lost_profit_ll).performClick();
        assertEquals(OrderListLostActivity.class.getName(), nextStarted().getComponent().getClassName());
        m.findViewById(R.id.notification_ll).performClick();
        assertEquals(NoticeSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
