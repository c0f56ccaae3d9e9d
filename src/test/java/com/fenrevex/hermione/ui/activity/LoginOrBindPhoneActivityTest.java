/*
 * Exercises login and phone binding through the screens: asking for a code, typing the one the
 * server recorded, and the checks made before any request. start() brings up MainActivity, waits
 * until its drawer has 6 menu rows, then drains the started-activity queue so later
 * getNextStartedActivity calls see only new intents. message() reads the message bar and then lets
 * 4 seconds pass so the next message can show. WeChat-logged-in users bind a phone from the
 * drawer, from the wallet's withdraw button, or through BindPhoneActivity. has() searches a view
 * tree for a TextView with exact text.
 */
package com.fenrevex.hermione.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.model.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginOrBindPhoneActivityTest extends AppTestCase {
    /**
     * One number serves every test; codes sent to it are read back through
     * server.state().lastCode.
     */
    static final String PHONE = "13800000001";
    private ActivityController<MainActivity> main;

    private MainActivity start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        LinearLayout menu = main.get().findViewById(R.id.menu_container);
        // The drawer is filled once the server's answers arrive, and 6 rows mark that point.
        await(() -> menu.getChildCount() == 6);
        // The loop body is empty on purpose: it only empties the queue of intents started so far.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        return main.get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the message bar says; the next message shows once this one has faded. */
    private String message(Activity a) {
        String shown = text(a, R.id.msg_title_tv);
        // The bar fades within these 4 seconds, so the next call sees a fresh message.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return shown;
    }

    /** Asks for the code, then types the one the server sent (prefixed to make it wrong). */
    private void enterPhoneAndCode(Activity a, String prefix) throws Exception {
        ((EditText) a.findViewById(R.id.et_phone_num)).setText(PHONE);
        a.findViewById(R.id.btn_captcha).performClick();
        // Waits until the server has issued a code for PHONE before reading it.
        await(() -> server.state().lastCode(PHONE) != null);
        ((EditText) a.findViewById(R.id.et_captcha)).setText(prefix + server.state().lastCode(PHONE));
    }

    @Test
    public void aNewUserLogsInWithTheCodeTheServerSentAndIsSentToCompleteTheInfo() throws Exception {
        start();
        LoginOrBindPhoneActivity login = open(LoginOrBindPhoneActivity.class, LoginOrBindPhoneActivity.createLoginIntent(main.get()));
        assertEquals("\u767b\u5f55", text(login, R.id.button));
        // A leading "9" makes the code wrong, so the first login attempt must fail.
        enterPhoneAndCode(login, "9");
        login.findViewById(R.id.button).performClick();
        await(() -> text(login, R.id.msg_title_tv).length() > 0);
        // The wrong code brings an error message, and nothing is saved as logged in.
        assertEquals("\u9a8c\u8bc1\u7801\u9519\u8bef\u6216\u5df2\u8fc7\u671f", message(login));
        assertFalse(AppPrefs.getInstance(app()).isLoggedIn());

        ((EditText) login.findViewById(R.id.et_captcha)).setText(server.state().lastCode(PHONE));
        login.findViewById(R.id.button).performClick();
        await(() -> AppPrefs.getInstance(app()).isLoggedIn());
        assertEquals(PHONE, UserModel.fetchData(app()).accountModel.phoneNumber);
        // The drawer shows the number with digits 4 to 7 masked: 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(main.get(), R.id.nickname_tv));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // A new user is sent on to UserInfoActivity with the create type, and the login screen
        // closes.
        assertEquals(UserInfoActivity.ActivityType.ActivityTypeCreate.getValue(), next.getIntExtra("activity_type", -1));
        assertTrue(login.isFinishing());
    }

    @Test
    public void theNumberTheCodeAndTheNetworkAreCheckedBeforeAnyRequest() throws Exception {
        LoginOrBindPhoneActivity login = open(LoginOrBindPhoneActivity.class, LoginOrBindPhoneActivity.createLoginIntent(app()));
        Button captcha = login.findViewById(R.id.btn_captcha);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("1380000000");
        captcha.performClick();
        assertEquals("\u8bf7\u786e\u4fdd\u624b\u673a\u53f7\u7684\u6b63\u786e\u6027", message(login));
        login.findViewById(R.id.button).performClick();
        assertEquals("\u8bf7\u786e\u4fdd\u624b\u673a\u53f7\u7684\u6b63\u786e\u6027", message(login));
        // A rejected number leaves the code button enabled, since no countdown starts.
        assertTrue(captcha.isEnabled());

        ((EditText) login.findViewById(R.id.et_phone_num)).setText(PHONE);
        login.findViewById(R.id.button).performClick();
        assertEquals("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a", message(login));
        // Clearing the active network makes the code request stop before it is sent, which
        // lastCode being null confirms.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        captcha.performClick();
        assertEquals("\u7f51\u7edc\u672a\u8fde\u63a5", message(login));
        assertNull(server.state().lastCode(PHONE));
    }

    @Test
    public void theCodeButtonCountsDownSixtySecondsThenAsksAgain() throws Exception {
        LoginOrBindPhoneActivity login = open(LoginOrBindPhoneActivity.class, LoginOrBindPhoneActivity.createLoginIntent(app()));
        Button captcha = login.findViewById(R.id.btn_captcha);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(PHONE);
        captcha.performClick();
        ShadowLooper.idleMainLooper();
        // The label counts down once a second from 60 seconds, with the button disabled.
        assertEquals("60\u79d2\u540e\u91cd\u65b0\u83b7\u53d6", captcha.getText().toString());
        assertFalse(captcha.isEnabled());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("30\u79d2\u540e\u91cd\u65b0\u83b7\u53d6", captcha.getText().toString());
        // 30 plus 31 seconds is past 60, so the label is back to its first text and the button is
        // enabled again.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("\u83b7\u53d6\u9a8c\u8bc1\u7801", captcha.getText().toString());
        assertTrue(captcha.isEnabled());
    }

    @Test
    public void aWeChatUserBindsAPhoneFromTheDrawerAndIsNoLongerAskedForOne() throws Exception {
        loginWithWeChatIds("wx-bind-1");
        start();
        main.get().findViewById(R.id.bind_phone_tv).performClick();
        LoginOrBindPhoneActivity bind = open(LoginOrBindPhoneActivity.class, shadowOf(app()).getNextStartedActivity());
        assertEquals("\u7ed1\u5b9a\u624b\u673a\u53f7", text(bind, R.id.button));
        // An empty prefix types the correct code.
        enterPhoneAndCode(bind, "");
        bind.findViewById(R.id.button).performClick();
        await(() -> PHONE.equals(UserModel.fetchData(app()).accountModel.phoneNumber));
        assertEquals("\u7ed1\u5b9a\u6210\u529f", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // Binding must clear the 0x40 bit of the user status.
        assertEquals(0, UserStatusHelper.getUserStatus(app()) & 0x40);

        // Back from the background, the index no longer asks to bind a phone.
        main.pause().stop().restart().start().resume();
        // The condition never holds; the call only lets time pass so the resumed index can run its
        // requests before the dialogs are checked.
        await(() -> false);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // No dialog that is still showing may contain the bind prompt.
            assertFalse(d.isShowing() && has(d.getWindow().getDecorView(), "\u9a6c\u4e0a\u7ed1\u5b9a"));
        }
    }

    @Test
    public void theWalletsWithdrawAsksAUserWithoutPhoneToBindOne() throws Exception {
        loginWithWeChatIds("wx-bind-2");
        start();
        ((LinearLayout) main.get().findViewById(R.id.menu_container)).getChildAt(0).performClick();
        MyWalletActivity wallet = open(MyWalletActivity.class, shadowOf(app()).getNextStartedActivity());
        wallet.findViewById(R.id.mywallet_will_withdraw_btn).performClick();
        Intent bind = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginOrBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so the assert fails if is_login is missing as
        // well as if it is true.
        assertFalse(bind.getBooleanExtra("is_login", true));
    }

    @Test
    public void bindPhoneActivityBindsThePhoneTheSameWay() throws Exception {
        loginWithWeChatIds("wx-bind-3");
        // BindPhoneActivity uses its own view ids but ends the same way, with the phone stored, a
        // toast and the screen closed.
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent(app(), BindPhoneActivity.class));
        ((EditText) bind.findViewById(R.id.phone_num_et)).setText(PHONE);
        bind.findViewById(R.id.captcha_btn).performClick();
        await(() -> server.state().lastCode(PHONE) != null);
        // The countdown label appears here too once a code has been sent.
        assertEquals("60\u79d2\u540e\u91cd\u65b0\u83b7\u53d6", text(bind, R.id.captcha_btn));
        ((EditText) bind.findViewById(R.id.captcha_et)).setText(server.state().lastCode(PHONE));
        bind.findViewById(R.id.bind_pone_btn).performClick();
        await(() -> PHONE.equals(UserModel.fetchData(app()).accountModel.phoneNumber));
        assertEquals("\u7ed1\u5b9a\u6210\u529f", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
    }

    private static boolean has(View v, String text) {
        // Depth-first, and it stops looking as soon as a match is found.
        boolean found = v instanceof TextView && text.equals(((TextView) v).getText().toString());
        for (int i = 0; !found && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = has(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }
}
