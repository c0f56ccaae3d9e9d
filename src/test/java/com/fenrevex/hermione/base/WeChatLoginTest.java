/*
 * Drives WeChat login end to end, with WeChatHost playing WeChat and the test server exchanging
 * codes. Before WeChat answers, server.state().wxCodeGiven tells the server which openid a code
 * stands for; a code never given there makes the exchange fail. start must run before any click
 * because it installs WeChat and waits until the main screen is ready. The tests begin login from
 * the drawer header, the index row, a push-triggered prompt and an order's share button. They
 * check the saved user, started screens, toasts and message-bar texts.
 */
package com.fenrevex.hermione.base;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.WeChatHost;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.http.HttpClientManager;
import com.fenrevex.hermione.model.BaseModel;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.network.ApiClient;
import com.fenrevex.hermione.ui.activity.MainActivity;
import com.fenrevex.hermione.ui.activity.OrderDetailActivity;
import com.fenrevex.hermione.ui.activity.UserInfoActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WeChatLoginTest extends AppTestCase {
    /**
     * Set by start; orderScreen calls start too, so it is the screen beneath the order screen.
     */
    private MainActivity main;

    /** Starts the app with WeChat on the device and waits for the server's basis info and drawer. */
    private void start() throws Exception {
        WeChatHost.install();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = main.findViewById(R.id.menu_container);
        // The drawer gets its six entries once the server's basis info has been applied; clicking
        // earlier could reach a screen that is not ready.
        await(() -> menu.getChildCount() == 6);
    }

    /** WeChat asks its user and answers the app with a login code (or with errCode). */
    private void weChatAnswers(int errCode, String code) {
        // Consumes the app's request to WeChat and fails if none reached it.
        assertNotNull(WeChatHost.nextRequest());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // WXEntryActivity handles the answer right away, but the code exchange that follows is an
        // HTTP request, so callers wait for its effects.
        WeChatHost.reply(resp);
    }

    private String text(BaseFragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void fromTheDrawerHeaderWeChatsCodeLogsInAndANewUserIsSentToCompleteTheInfo() throws Exception {
        start();
        main.findViewById(R.id.imageView).performClick();
        // The mapping must be in place before the answer, because the app exchanges the code as
        // soon as WeChat replies.
        server.state().wxCodeGiven("code-1", "openid-0001");
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "code-1");
        await(() -> AppPrefs.getInstance(app()).isLoggedIn());

        // The expected nickname ends in 0001, the tail of the openid the server was given.
        assertEquals("\u5fae\u4fe1\u7528\u62370001", UserModel.fetchData(app()).accountModel.nickname);
        assertEquals("\u5fae\u4fe1\u7528\u62370001", text(main, R.id.nickname_tv));
        // A user without personal info is sent to UserInfoActivity in create mode.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserInfoActivity.ActivityType.ActivityTypeCreate.getValue(), next.getIntExtra("activity_type", -1));
    }

    @Test
    public void fromTheIndexRowAReturningUserWithItsInfoIsGreeted() throws Exception {
        // The user first becomes known to the server with complete info, then is logged out
        // locally only, so the app starts logged out while the server keeps the user.
        loginWithWeChatIds("openid-0003");
        new ApiClient(app()).submitPersonalInfo("", "1", "2", "3", "110101", "1,2");
        // The step reaches DidSuccess only once the submitted info has been accepted.
        await(() -> UserModel.fetchData(app()).step == BaseModel.LoginStep.LoginStepDidSuccess);
        AppPrefs.getInstance(app()).setLoggedIn(false);
        UserModel.clearData(app());

        start();
        main.findViewById(R.id.index_header_login_ll).performClick();
        server.state().wxCodeGiven("code-3", "openid-0003");
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "code-3");
        // The greeting toast comes after the exchange reply, so it marks the point at which the
        // index notice has changed too.
        await(() -> "\u767b\u5f55\u6210\u529f\u5566".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("\u767b\u5f55\u6210\u529f\u5566", ShadowToast.getTextOfLatestToast());
        assertEquals("\u968f\u65f6\u7559\u610f\u901a\u77e5\u6d88\u606f\uff0c\u8d5a\u94b1\u673a\u4f1a\u4e0d\u9519\u5931\u54e6~",
                text(main, R.id.index_notice_tv));
    }

    /** An order screen over the main screen. */
    private OrderDetailActivity orderScreen() throws Exception {
        // start comes first so the main screen exists beneath, and its requests are done before
        // the order screen opens.
        start();
        String order = "{\"orderId\":\"1001\",\"campaignId\":\"c1\",\"status\":\"1\",\"title\":\"t\",\"price\":\"1.50\"}";
        return Robolectric.buildActivity(OrderDetailActivity.class, OrderDetailActivity.createIntent(main, 0, "", order)).setup().get();
    }

    private void awaitRequests() throws Exception {
        // The HTTP client's thread pool is cast to ThreadPoolExecutor so its active count and
        // queue can be read.
        ThreadPoolExecutor http = (ThreadPoolExecutor) HttpClientManager.getClient().getThreadPool();
        // A handler of a finished request may start another one, so the idle check is passed twice
        // in a row.
        for (int i = 0; i < 2; i++) {
            await(() -> http.getActiveCount() == 0 && http.getQueue().isEmpty());
        }
    }

    @Test
    public void oneReplyLogsInOnceWithSeveralScreensOpen() throws Exception {
        // The login prompt (a push asks for it) over the order screen: "马上登录".
        orderScreen().handlePushPayload("{\"t\":\"5\",\"v\":\"\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_tv2).performClick();
        server.state().wxCodeGiven("code-2", "openid-0002");
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "code-2");
        await(() -> AppPrefs.getInstance(app()).isLoggedIn());
        // Every request the login started is finished here, so all screens that reacted have
        // already started their activities.
        awaitRequests();

        int userInfoScreens = 0;
        // Drains the whole queue; exactly one UserInfoActivity shows the login ran once, although
        // both the main and the order screen were open.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            userInfoScreens += UserInfoActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, userInfoScreens);
    }

    @Test
    public void aCancelledReplyOrACodeWeChatNeverGaveLogsNobodyIn() throws Exception {
        OrderDetailActivity detail = orderScreen();
        detail.findViewById(R.id.order_share_btn).performClick();
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // The screen WeChat returns to says so.
        assertEquals("\u767b\u9646\u5931\u8d25", text(detail, R.id.msg_title_tv));
        // Only the screen that started the request shows the failure, not the main screen beneath
        // it.
        assertFalse(main.findViewById(R.id.msg_bar_container).isShown());

        detail.findViewById(R.id.order_share_btn).performClick();
        // "made-up" was never given to the server, so the exchange fails and nobody is logged in.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "made-up");
        awaitRequests();
        assertFalse(AppPrefs.getInstance(app()).isLoggedIn());
    }

    @Test
    public void anExchangeAnswerWithoutTheIdsSaysTheLoginFailed() throws Exception {
        OrderDetailActivity detail = orderScreen();
        detail.findViewById(R.id.order_share_btn).performClick();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "made-up");
        // The failure title appears only after the exchange reply is handled, so the test waits
        // for it.
        await(() -> "\u767b\u9646\u5931\u8d25".equals(text(detail, R.id.msg_title_tv)));
        assertEquals("\u767b\u9646\u5931\u8d25", text(detail, R.id.msg_title_tv));
    }
}
