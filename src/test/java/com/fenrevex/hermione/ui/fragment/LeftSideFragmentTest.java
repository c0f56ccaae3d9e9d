/*
 * Robolectric tests of the home screen's side drawer. The header shows the user's name and step,
 * the server-sent rows open their screens, and a row that needs a phone walks through login and
 * profile steps first. They also cover the to-do rows, logout after its confirm, and the tap
 * counters that switch the server and turn debug on. startApp must run before text or clicked,
 * because both read the main field it sets.
 */
package com.fenrevex.hermione.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.core.HermioneApplication;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.http.HttpClientManager;
import com.fenrevex.hermione.model.BaseModel;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.network.ApiClient;
import com.fenrevex.hermione.ui.activity.FollowWxCodeActivity;
import com.fenrevex.hermione.ui.activity.HelpActivity;
import com.fenrevex.hermione.ui.activity.LoginOrBindPhoneActivity;
import com.fenrevex.hermione.ui.activity.MainActivity;
import com.fenrevex.hermione.ui.activity.MyWalletActivity;
import com.fenrevex.hermione.ui.activity.UserInfoActivity;
import com.fenrevex.hermione.ui.activity.WebViewActivity;
import com.fenrevex.hermione.ui.activity.WebViewForInviteFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LeftSideFragmentTest extends AppTestCase {
    /**
     * Set by startApp; text and clicked read it.
     */
    private MainActivity main;

    /** Starts the app and waits for the server's drawer menu. */
    private LinearLayout startApp() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = main.findViewById(R.id.menu_container);
        // The menu holds six rows once the server's list has arrived.
        await(() -> menu.getChildCount() == 6);
        return menu;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent clicked(View view) {
        view.performClick();
        // getNextStartedActivity removes the start it returns, so each call sees only what the
        // latest click started. It is null when the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theHeaderShowsTheUserAndEachServerRowOpensItsScreen() throws Exception {
        loginWithWeChatIds("wx-5678");
        LinearLayout menu = startApp();
        // The expected nickname ends with the digits of the WeChat id after wx-.
        assertEquals("\u5fae\u4fe1\u7528\u62375678", text(R.id.nickname_tv));
        assertEquals("\u8d44\u6599\u5f85\u5b8c\u5584", text(R.id.step_tv));

        // Rows 0 to 3 open the wallet, the account info in read mode, the invite page and help.
        // Row 4 is checked in its own test.
        assertEquals(MyWalletActivity.class.getName(), clicked(menu.getChildAt(0)).getComponent().getClassName());
        Intent accountInfo = clicked(menu.getChildAt(1));
        assertEquals(UserInfoActivity.class.getName(), accountInfo.getComponent().getClassName());
        assertEquals(UserInfoActivity.ActivityType.ActivityTypeRead.getValue(), accountInfo.getIntExtra("activity_type", -1));
        assertEquals(WebViewForInviteFriendActivity.class.getName(), clicked(menu.getChildAt(2)).getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), clicked(menu.getChildAt(3)).getComponent().getClassName());

        // The cooperation row offers the call; its second button dials.
        menu.getChildAt(5).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("\u5546\u52a1\u5408\u4f5c\u8bf7\u81f4\u7535 010-12345678",
                ((TextView) call.findViewById(R.id.dialog_alert_content)).getText().toString());
        // Unlike the web screen's view intent for phone links, this dial uses ACTION_CALL.
        Intent dial = clicked(call.findViewById(R.id.dialog_alert_tv2));
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:010-12345678", dial.getDataString());
    }

    @Test
    public void aWebRowThatNeedsAPhoneAsksForLoginThenForTheMissingStepsFirst() throws Exception {
        LinearLayout menu = startApp();
        // Logged out, row 4 starts nothing and only shows a toast.
        assertNull(clicked(menu.getChildAt(4)));
        assertEquals("\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1", ShadowToast.getTextOfLatestToast());

        loginWithWeChatIds("wx-1");
        // A fresh WeChat login has not finished its profile step, so row 4 opens the user info
        // screen first.
        Intent userInfo = clicked(menu.getChildAt(4));
        assertEquals(UserInfoActivity.class.getName(), userInfo.getComponent().getClassName());

        UserModel user = UserModel.fetchData(app());
        // Once the login step is marked done and saved, row 4 asks for a phone instead.
        user.step = BaseModel.LoginStep.LoginStepDidSuccess;
        user.saveData(app());
        assertEquals(LoginOrBindPhoneActivity.class.getName(), clicked(menu.getChildAt(4)).getComponent().getClassName());

        user.withdrawCashStep = BaseModel.WithdrawStep.WithdrawStepDidSuccess;
        user.saveData(app());
        // With the withdraw step done too, row 4 finally opens the web screen.
        Intent page = clicked(menu.getChildAt(4));
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Same derivation as the banner link, ending in from=menu.
        assertEquals(server.baseUrl().replace("/service/api", "/files/page.html?from=menu"), page.getStringExtra("web_link"));
    }

    @Test
    public void theToDoRowsFollowTheUserAndOpenTheirScreens() throws Exception {
        loginWithWeChatIds("wx-2");
        startApp();
        View userInfo = main.findViewById(R.id.user_info_tv);
        View bindPhone = main.findViewById(R.id.bind_phone_tv);
        View followCode = main.findViewById(R.id.follow_code_tv);
        // A WeChat account without a phone: its info and its phone are still to do.
        assertTrue(userInfo.isShown() && bindPhone.isShown());
        // The follow code row is hidden, yet performClick still runs its listener, as the last
        // assertion shows.
        assertFalse(followCode.isShown());

        Intent create = clicked(userInfo);
        // Built from the info row, the user info screen gets create mode, not the read mode the
        // drawer row sends.
        assertEquals(UserInfoActivity.ActivityType.ActivityTypeCreate.getValue(), create.getIntExtra("activity_type", -1));
        assertEquals(LoginOrBindPhoneActivity.class.getName(), clicked(bindPhone).getComponent().getClassName());
        assertEquals(FollowWxCodeActivity.class.getName(), clicked(followCode).getComponent().getClassName());
    }

    @Test
    public void logoutAfterItsConfirmClearsTheAccountOnTheServerAndTheScreens() throws Exception {
        loginWithWeChatIds("wx-3");
        startApp();
        UserModel before = UserModel.fetchData(app());
        // A long press on the header image asks for the logout confirm.
        main.findViewById(R.id.imageView).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Waits until the HTTP client's pool has no running task, so the logout request has
        // finished before the checks.
        ThreadPoolExecutor http = (ThreadPoolExecutor) HttpClientManager.getClient().getThreadPool();
        await(() -> http.getActiveCount() == 0);

        assertFalse(AppPrefs.getInstance(app()).isLoggedIn());
        assertNull(UserModel.fetchData(app()).accountModel);
        assertEquals("\u672a\u767b\u5f55", text(R.id.nickname_tv));
        assertFalse(main.findViewById(R.id.bind_phone_tv).isShown());

        // /logout reached the server: the old token is refused now (code 5 logs out again).
        before.saveData(app());
        AppPrefs.getInstance(app()).setLoggedIn(true);
        new ApiClient(app()).fetchProfit();
        await(() -> !AppPrefs.getInstance(app()).isLoggedIn());
        assertFalse(AppPrefs.getInstance(app()).isLoggedIn());
    }

    @Test
    public void nineQuickTapsSwitchTheServerAndTheDebugIds() throws Exception {
        loginWithWeChatIds("wx-4");
        startApp();
        // Moves the emulated clock on five seconds; the taps that follow happen with no time
        // passing between them.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        View env = main.findViewById(R.id.env_tv);
        // Eight taps keep server type 1. The ninth switches it to 2, relabels the env text with
        // the channel and a version, and clears the account.
        for (int i = 0; i < 8; i++) {
            env.performClick();
        }
        assertEquals(1, AppPrefs.getInstance(app()).getServerType());
        env.performClick();
        assertEquals(2, AppPrefs.getInstance(app()).getServerType());
        assertEquals(HermioneApplication.channel + " 0.4.72", text(R.id.env_tv));
        assertNull(UserModel.fetchData(app()).accountModel);

        View debug = main.findViewById(R.id.debug_tv);
        // Nine quick taps on the debug label turn debug on and change its text.
        for (int i = 0; i < 9; i++) {
            debug.performClick();
        }
        assertTrue(AppPrefs.getInstance(app()).isDebugOn());
        assertEquals("debug on", text(R.id.debug_tv));
    }
}
