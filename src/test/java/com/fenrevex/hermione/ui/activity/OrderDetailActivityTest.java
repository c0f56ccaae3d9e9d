package com.fenrevex.hermione.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.WeChatHost;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.model.OrderModel.OrderState;
import com.fenrevex.hermione.network.ApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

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

    /** Sends one request through the app's client and waits for its answer. */
    void call(Consumer<ApiClient> request) throws Exception {
        final boolean[] done = {false};
        request.accept(new ApiClient(app()) {
            @Override
            public void onRequestSuccess(ApiResponseHandler handler, Object... args) {
                done[0] = true;
            }

            @Override
            public void onRequestFailure(ApiResponseHandler handler) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** A user who logged in and filled in their account info, with the server's first options. */
    void newUser(String phone) throws Exception {
        AppPrefs.getInstance(app()).setLoggedIn(false);
        loginAs(phone);
        completeInfo();
    }

    void completeInfo() throws Exception {
        JsonObject options = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                "UTF-8")).getAsJsonObject().getAsJsonObject("options");
        String[] id = new String[4];
        String[] tables = {"followers", "age", "industry", "area"};
        for (int i = 0; i < 4; i++) {
            id[i] = options.getAsJsonArray(tables[i]).get(0).getAsJsonObject().get("id").getAsString();
        }
        call(c -> c.submitPersonalInfo("", id[0], id[1], id[2], id[3], ""));
        assertEquals(0, UserStatusHelper.getUserStatus(app()) & 8);
    }

    static int row(ListView list, String campaignId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof OrderModel && ((OrderModel) o).campaignId.equals(campaignId)) {
                return i;
            }
        }
        return -1;
    }

    /** Starts the app and opens the order of that campaign from the index list; the list is main's. */
    OrderDetailActivity openFromList(String campaignId, ListView[] list) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list[0] = ((PullToRefreshListView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0)).getRefreshableView();
        await(() -> row(list[0], campaignId) >= 0);
        int p = row(list[0], campaignId);
        list[0].performItemClick(list[0].getAdapter().getView(p, null, list[0]), p, 0);
        return open(started(OrderDetailActivity.class));
    }

    OrderDetailActivity openFromList(String campaignId) throws Exception {
        return openFromList(campaignId, new ListView[1]);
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

    @Test
    public void sharingChecksLoginAndInfoFirstThenWeChatsReplyAcceptsTheOrderAndTheUploadCountdownRuns() throws Exception {
        serveData(d -> d.getAsJsonArray("campaigns").get(0).getAsJsonObject().addProperty("supportShareText", false));
        WeChatHost.install();
        loginAs("13800000022");
        OrderDetailActivity a = openFromList("c1");
        AppPrefs.getInstance(app()).setLoggedIn(false);
        a.shareButton.performClick();
        assertNotNull(WeChatHost.nextRequest());
        AppPrefs.getInstance(app()).setLoggedIn(true);
        a.shareButton.performClick();
        assertNotNull(inDialog("请先完善用户信息"));
        inDialog("以后再说").performClick();
        assertNull(WeChatHost.nextRequest());

        completeInfo();
        a.shareButton.performClick();
        final Intent[] request = new Intent[1];
        await(() -> (request[0] = WeChatHost.nextRequest()) != null);
        assertNotNull(request[0]);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = 0;
        WeChatHost.reply(shared);
        await(() -> a.orderModel.status == OrderState.OrderStateDidSharedWillUpload);
        assertNotNull(inDialog("分享成功，1分钟后去朋友圈截图并上传拿收益~"));
        assertTrue(button(a), button(a).matches("00:00:\\d\\d 后可上传截图"));
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(button(a), button(a).startsWith("上传分享截图("));
    }

    @Test
    public void aWonGrabAcceptsTheOrder() throws Exception {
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
        assertNotNull(inDialog("分享很火,抢单中,小主请稍安~"));
        await(() -> false);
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
        for (int i = 0; i < 40 && !b.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertEquals("分享很火抢光了，小主下次早点来哦~", bar(b));

        newUser("13800000026");
        OrderDetailActivity c = open(OrderDetailActivity.createIntent(app(), 0, order("c2").orderId, ""));
        server.state().advance(13 * 3600);
        c.shareButton.performClick();
        await(() -> bar(c).length() > 0);
        assertEquals("订单已不在抢单中（抢单已过期）", bar(c));
        assertNull(inDialog("分享很火,抢单中,小主请稍安~"));
    }

    @Test
    public void givingUpRefusesTheOrderAsItsStatusSaysAndItLeavesTheList() throws Exception {
        loginAs("13800000027");
        ListView[] list = new ListView[1];
        for (String campaign : new String[]{"c1", "c2"}) {
            OrderDetailActivity a = openFromList(campaign, list);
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
        long now = System.currentTimeMillis() / 1000;
        return open(OrderDetailActivity.createIntent(app(), 0, "", "{\"orderId\":\"7\",\"status\":\"" + status
                + "\",\"statusText\":\"已拒绝\",\"price\":\"1.5\",\"campaignType\":\"1\",\"countDownTime\":3600,\"endTime\":"
                + (now + 600) + ",\"sharedTime\":" + (now + sharedTime) + ",\"uploadScreenshotEndTime\":" + (now + uploadEnd) + "}"));
    }

    @Test
    public void eachStatusShowsTheButtonItCallsForAndTheFirstOrderShowsTheTip() throws Exception {
        OrderDetailActivity a = show("1", 0, 0);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip.findViewById(R.id.ll_tip));
        assertTrue(button(a), button(a).matches("随手分享马上赚\\(00:(09:5\\d|10:00)\\)"));
        assertEquals("放弃", a.getActionBar().getTitle().toString());

        AppPrefs.getInstance(app()).lastShakeTime = 60;
        a = show("4", 0, 7200);
        assertEquals(tip, ShadowDialog.getLatestDialog());
        assertEquals("返回", a.getActionBar().getTitle().toString());
        assertTrue(button(a), button(a).endsWith(" 后可上传截图"));
        a.shareButton.performClick();
        assertEquals(1, started(OrderUploadActivity.class).getIntExtra("operation", 0));
        AppPrefs.getInstance(app()).lastShakeTime = 0;
        assertTrue(button(show("4", 0, 7200)).startsWith("上传分享截图("));

        a = show("5", -7200, 600);
        assertTrue(button(a).startsWith("修改分享截图("));
        a.shareButton.performClick();
        assertEquals(2, started(OrderUploadActivity.class).getIntExtra("operation", 0));
        a = show("5", -7200, -1);
        assertEquals("查看分享截图", button(a));
        a.shareButton.performClick();
        assertEquals(3, started(OrderUploadActivity.class).getIntExtra("operation", 0));

        a = show("3", 0, 0);
        assertEquals("朕很喜欢，无偿分享", button(a));
        assertEquals(View.GONE, a.priceText.getVisibility());
        a = show("2", 0, 0);
        assertEquals(View.GONE, a.shareButton.getVisibility());
        assertEquals("已拒绝", a.priceText.getText().toString());
    }
}
