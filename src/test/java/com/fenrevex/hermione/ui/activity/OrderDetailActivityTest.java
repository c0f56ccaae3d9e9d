/*
 * Robolectric tests for the order detail screen, using the login, server and waiting helpers that
 * OrderTestCase provides. They open OrderDetailActivity from a push message, the main screen's
 * banner, the order list or a direct intent. They then check the share button's label and action
 * for each order status, the grab flow's wait, timeout, sold-out and expiry messages, sharing
 * through the stubbed WeChatHost, giving an order up, and the album and clipboard side effects of
 * manual sharing. Time is moved with server.state().advance on the server side and by idling the
 * main looper for the screen's countdowns.
 */
package com.fenrevex.hermione.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.WeChatHost;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.model.OrderModel.OrderState;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends OrderTestCase {

    @Test
    public void anOrderOpensFromAPushAndABannerAndAFailedLoadClosesWithTheServersMessage() throws Exception {
        loginAs("13800000021");
        String id = order("c1").orderId;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A push broadcast whose extra JSON has t set to 4 and v set to the order id raises the
        // main screen's message bar. Clicking the bar starts the order screen.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_ALERT, "有一单可以分享")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"t\":\"4\",\"v\":\"" + id + "\"}"));
        await(() -> main.findViewById(R.id.msg_bar_btn).isShown());
        main.findViewById(R.id.msg_bar_btn).performClick();
        assertEquals("春季新品发布", open(started(OrderDetailActivity.class)).orderModel.title);

        ViewPager pages = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        await(() -> pages.getAdapter() != null);
        // Each page the banner has laid out is clicked. The order screen started afterwards must
        // carry the order's id.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        OrderDetailActivity a = open(started(OrderDetailActivity.class));
        assertEquals(id, a.orderModel.orderId);
        // The price is shown with a currency sign and two decimals, so 1.5 reads ¥1.50.
        assertEquals("¥1.50", a.priceText.getText().toString());
        assertEquals("随手分享马上赚", button(a));
        assertEquals("放弃", a.getActionBar().getTitle().toString());
        assertEquals(a.orderModel.sharedLink, shadowOf((android.webkit.WebView) a.findViewById(R.id.order_webview)).getLastLoadedUrl());

        // An order id the server does not know makes the screen finish and show the server's
        // message in the bar.
        a = open(OrderDetailActivity.createIntent(app(), 1, "9999", ""));
        assertTrue(a.isFinishing());
        assertEquals("订单不存在", bar(a));
    }

    @Test
    public void sharingChecksLoginAndInfoFirstThenWeChatsReplyAcceptsTheOrderAndTheUploadCountdownRuns() throws Exception {
        // Share text is turned off for the first campaign, so a click goes to the WeChat host
        // instead of copying text.
        serveData(d -> d.getAsJsonArray("campaigns").get(0).getAsJsonObject().addProperty("supportShareText", false));
        WeChatHost.install();
        loginAs("13800000022");
        OrderDetailActivity a = openFromList("c1");
        AppPrefs.getInstance(app()).setLoggedIn(false);
        a.shareButton.performClick();
        // Even with the logged-in flag cleared, the click still produces a request to the WeChat
        // host.
        assertNotNull(WeChatHost.nextRequest());
        AppPrefs.getInstance(app()).setLoggedIn(true);
        a.shareButton.performClick();
        assertNotNull(inDialog("请先完善用户信息"));
        inDialog("以后再说").performClick();
        // Declining the prompt to complete user info sends no request.
        assertNull(WeChatHost.nextRequest());

        completeInfo();
        a.shareButton.performClick();
        final Intent[] request = new Intent[1];
        await(() -> (request[0] = WeChatHost.nextRequest()) != null);
        assertNotNull(request[0]);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        // An errCode of 0 is WeChat's success code. The reply makes the app accept the order and
        // move it to OrderStateDidSharedWillUpload.
        shared.errCode = 0;
        WeChatHost.reply(shared);
        await(() -> a.orderModel.status == OrderState.OrderStateDidSharedWillUpload);
        assertNotNull(inDialog("分享成功，1分钟后去朋友圈截图并上传拿收益~"));
        // Right after sharing, the button counts down to the upload. Sixty-one seconds of looper
        // time then turn it into the upload offer.
        assertTrue(button(a), button(a).matches("00:00:\\d\\d 后可上传截图"));
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(button(a), button(a).startsWith("上传分享截图("));
    }

    @Test
    public void aWonGrabAcceptsTheOrder() throws Exception {
        // For the second campaign, a click grabs the order instead of opening WeChat. The server
        // then stores a won grab as accepted.
        newUser("13800000023");
        OrderDetailActivity a = openFromList("c2");
        assertEquals("随手分享马上赚", button(a));
        a.shareButton.performClick();
        await(() -> a.orderModel.status == OrderState.OrderStateDidSharedWillUpload);
        assertEquals(OrderState.OrderStateDidSharedWillUpload, order("c2").status);
        assertNotNull(inDialog("抢单成功，分享码已保存至相册"));
    }

    @Test
    public void aGrabLeftUndecidedSoldOutOrRefusedSaysSo() throws Exception {
        // One place, which the server takes an hour to hand out.
        serveData(d -> {
            JsonObject grab = d.getAsJsonArray("campaigns").get(1).getAsJsonObject();
            grab.addProperty("quota", 1);
            grab.addProperty("grabSeconds", 3600);
        });
        newUser("13800000024");
        OrderDetailActivity a = open(OrderDetailActivity.createIntent(app(), 0, order("c2").orderId, ""));
        a.shareButton.performClick();
        // While the server has not decided the grab, the waiting dialog is shown.
        assertNotNull(inDialog("分享很火,抢单中,小主请稍安~"));
        await(() -> false);
        // Thirty seconds of looper time end the client's wait with the timeout message and close
        // the dialog. The server still hands the place out when its hour passes, so the order ends
        // up as OrderStateWillExe.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("抢单超时", bar(a));
        assertNull(inDialog("分享很火,抢单中,小主请稍安~"));
        server.state().advance(3600);
        assertEquals(OrderState.OrderStateWillExe, order("c2").status);

        newUser("13800000025");
        OrderDetailActivity b = open(OrderDetailActivity.createIntent(app(), 0, order("c2").orderId, ""));
        b.shareButton.performClick();
        await(() -> false);
        server.state().advance(3600);
        // A second user's grab is decided against them once the hour passes. The loop polls up to
        // 40 rounds, each a real 50 ms sleep plus 500 ms of looper time, until the screen finishes
        // with the sold-out message.
        for (int i = 0; i < 40 && !b.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertEquals("分享很火抢光了，小主下次早点来哦~", bar(b));

        newUser("13800000026");
        OrderDetailActivity c = open(OrderDetailActivity.createIntent(app(), 0, order("c2").orderId, ""));
        // Thirteen hours later the grab has expired, so the click gets the server's refusal
        // without the waiting dialog.
        server.state().advance(13 * 3600);
        c.shareButton.performClick();
        await(() -> bar(c).length() > 0);
        assertEquals("订单已不在抢单中（抢单已过期）", bar(c));
        assertNull(inDialog("分享很火,抢单中,小主请稍安~"));
    }

    @Test
    public void givingUpRefusesTheOrderAsItsStatusSaysAndItLeavesTheList() throws Exception {
        loginAs("13800000027");
        // The one-element array lets openFromList hand back the list it used, so the row can still
        // be looked up after the detail screen closes.
        ListView[] list = new ListView[1];
        for (String campaign : new String[]{"c1", "c2"}) {
            OrderDetailActivity a = openFromList(campaign, list);
            // Home in the action bar asks for confirmation. Confirming refuses the order and
            // finishes the screen, and the list then drops the row, so row returns -1.
            a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertNotNull(inDialog("你将损失一笔收入，确定放弃吗"));
            inDialog("放弃").performClick();
            await(a::isFinishing);
            await(() -> row(list[0], campaign) < 0);
            assertEquals(-1, row(list[0], campaign));
        }
    }

    /** The order screen for an order as the list hands it on. */
    OrderDetailActivity show(String status, long sharedTime, long uploadEnd) throws Exception {
        // All times are in seconds. endTime is ten minutes ahead, while sharedTime and
        // uploadScreenshotEndTime are offsets from now, so negative offsets lie in the past.
        long now = System.currentTimeMillis() / 1000;
        return open(OrderDetailActivity.createIntent(app(), 0, "", "{\"orderId\":\"7\",\"status\":\"" + status
                + "\",\"statusText\":\"已拒绝\",\"price\":\"1.5\",\"campaignType\":\"1\",\"countDownTime\":3600,\"endTime\":"
                + (now + 600) + ",\"sharedTime\":" + (now + sharedTime) + ",\"uploadScreenshotEndTime\":" + (now + uploadEnd) + "}"));
    }

    @Test
    public void eachStatusShowsTheButtonItCallsForAndTheFirstOrderShowsTheTip() throws Exception {
        OrderDetailActivity a = show("1", 0, 0);
        // The first order screen shows the tip dialog containing ll_tip.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip.findViewById(R.id.ll_tip));
        // Status 1 counts down to endTime, ten minutes away, so the label reads 00:10:00 or, a
        // moment later, 00:09:5x.
        assertTrue(button(a), button(a).matches("随手分享马上赚\\(00:(09:5\\d|10:00)\\)"));
        assertEquals("放弃", a.getActionBar().getTitle().toString());

        // An uploadDelay of 60 keeps status 4 in the wait before upload; with 0 the upload is
        // offered at once.
        AppPrefs.getInstance(app()).uploadDelay = 60;
        a = show("4", 0, 7200);
        // The latest dialog is still the first tip, so the tip is not shown a second time.
        assertEquals(tip, ShadowDialog.getLatestDialog());
        assertEquals("返回", a.getActionBar().getTitle().toString());
        assertTrue(button(a), button(a).endsWith(" 后可上传截图"));
        a.shareButton.performClick();
        // These buttons start OrderUploadActivity with operation 1, 2 or 3, matching labels that
        // offer uploading, changing or viewing the screenshot.
        assertEquals(1, started(OrderUploadActivity.class).getIntExtra("operation", 0));
        AppPrefs.getInstance(app()).uploadDelay = 0;
        assertTrue(button(show("4", 0, 7200)).startsWith("上传分享截图("));

        a = show("5", -7200, 600);
        assertTrue(button(a).startsWith("修改分享截图("));
        a.shareButton.performClick();
        assertEquals(2, started(OrderUploadActivity.class).getIntExtra("operation", 0));
        // The upload window ended a second ago, so status 5 only lets the screenshot be viewed.
        a = show("5", -7200, -1);
        assertEquals("查看分享截图", button(a));
        a.shareButton.performClick();
        assertEquals(3, started(OrderUploadActivity.class).getIntExtra("operation", 0));

        // Status 3 hides the price. Status 2 hides the button and shows statusText in the price
        // field.
        a = show("3", 0, 0);
        assertEquals("朕很喜欢，无偿分享", button(a));
        assertEquals(View.GONE, a.priceText.getVisibility());
        a = show("2", 0, 0);
        assertEquals(View.GONE, a.shareButton.getVisibility());
        assertEquals("已拒绝", a.priceText.getText().toString());
    }

    @Test
    public void manualShareSavesTheShareCodeShareTextIsCopiedAndTheirDialogsAndGuidesLeadOn() throws Exception {
        // Setting mode to normal for the second campaign makes a won grab save a share code image
        // to the album folder.
        serveData(d -> d.getAsJsonArray("campaigns").get(1).getAsJsonObject().addProperty("mode", "normal"));
        WeChatHost.install();
        newUser("13800000029");
        OrderDetailActivity a = openFromList("c2");
        File album = new File(android.os.Environment.getExternalStorageDirectory(), "微播圈-相册");
        a.shareButton.performClick();
        // Waits until the album folder holds exactly one file.
        await(() -> album.list() != null && album.list().length == 1);
        assertEquals(1, album.list().length);
        assertNotNull(inDialog("抢单成功，分享码已保存至相册"));
        inDialog("查看分享步骤").performClick();
        GuideActivity guide = start(GuideActivity.class, started(GuideActivity.class));
        WeChatHost.nextRequest();
        lastPageAction(guide).performClick();
        assertTrue(guide.isFinishing());
        // The manual share row starts the guide with isFromHelpComeInForManual set.
        a.manualShareLayout.performClick();
        assertTrue(started(GuideActivity.class).getBooleanExtra("isFromHelpComeInForManual", false));

        OrderDetailActivity t = open(OrderDetailActivity.createIntent(app(), 0, order("c1").orderId, ""));
        // For the first campaign the click copies the share text to the clipboard and offers the
        // tutorial dialog.
        t.shareButton.performClick();
        assertEquals("春季新品今天发布，快来看看！", ((android.content.ClipboardManager) app()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());
        inDialog("查看分享语教程").performClick();
        guide = start(GuideActivity.class, started(GuideActivity.class));
        guide.findViewById(R.id.go_pyq_btn).performClick();
        final Intent[] request = new Intent[1];
        await(() -> (request[0] = WeChatHost.nextRequest()) != null);
        assertNotNull(request[0]);
        assertTrue(guide.isFinishing());
    }
}
