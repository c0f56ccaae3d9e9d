/*
 * Checks the wallet and the withdrawal screens against the server's totals. Tests add red packets
 * through serveData, open them with openHongbaos, and withdraw with submitAlipay through sent(),
 * which waits for each success. openWallet() then opens the wallet from the drawer's first row.
 * withdraw() taps the withdraw button and builds whatever screen it starts: the bind screen, the
 * follow-code screen or the withdrawal form, depending on the user's state. rows() and
 * scrollToEnd() read and page the list views, and apply() returns the message a form submit shows.
 * FollowWxCodeActivity and WxCodeListActivity save QR codes into the album directory that album()
 * lists.
 */
package com.fenrevex.hermione.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.BaseModel;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.network.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyWalletActivityTest extends AppTestCase {
    private static final String PHONE = "13800000010";

    /** Red packets 3..n+2 of 5.00 each beside the seed's two (0.88 and 1.20). */
    private void moreHongbaos(int n) throws Exception {
        serveData(data -> {
            // Every copy is taken from the first seeded packet and differs only in id and amount.
            JsonArray hongbaos = data.getAsJsonArray("hongbaos");
            for (int i = 3; i < n + 3; i++) {
                JsonObject h = hongbaos.get(0).getAsJsonObject().deepCopy();
                h.addProperty("hongbaoId", i);
                h.addProperty("amount", "5.00");
                hongbaos.add(h);
            }
        });
    }

    /** Sends n requests through the app's client and waits until each is answered well. */
    private void sent(int n, Consumer<ApiClient> requests) throws Exception {
        // Only successes are counted; a failed request leaves the count short, so the wait ends
        // without it and the assert that follows fails.
        final AtomicInteger done = new AtomicInteger();
        requests.accept(new ApiClient(app()) {
            @Override
            public void onRequestSuccess(ApiResponseHandler handler, Object... args) {
                done.incrementAndGet();
            }
        });
        await(() -> done.get() == n);
        assertEquals(n, done.get());
    }

    /**
     * One request at a time: the app's HTTP client holds at most 10 connections to the server, and
     * a request left waiting for one could time out before the test's wait ends.
     */
    private void openHongbaos(int n) throws Exception {
        for (int i = 1; i <= n; i++) {
            String id = "" + i;
            // id is a fresh local in each pass, so the lambda can use it.
            sent(1, c -> c.openHongbao(id));
        }
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the started screen from its own intent after checking its class.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app's start, then the drawer's 我的钱包 row. */
    private MyWalletActivity openWallet() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = main.findViewById(R.id.menu_container);
        // The drawer has its 6 rows only after the server answered, and the started intents are
        // cleared so next() sees only the wallet.
        await(() -> menu.getChildCount() == 6);
        shadowOf(main).clearNextStartedActivities();
        menu.getChildAt(0).performClick();
        return next(main, MyWalletActivity.class);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows of the wallet's income list, without its header and footer. */
    private int rows(ListView list) {
        // getCount includes the header and footer views, so they are subtracted.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private void scrollToEnd(ListView list) {
        // Twenty scrolls of 400 pixels move the list down to its last rows before the idle scroll
        // state is reported.
        for (int i = 0; i < 20; i++) list.scrollListBy(400);
    }

    @Test
    public void theWalletShowsTheServersTotalsAndPagesItsRows() throws Exception {
        // 12 extra packets of 5.00 plus the two seeded ones: opening all 14 gives 0.88 + 1.20 +
        // 60.00 = 62.08.
        moreHongbaos(12);
        loginAs(PHONE);
        server.state().followWxCode(PHONE);
        openHongbaos(14);
        sent(1, c -> c.submitAlipay("abc@example.com", "\u5f20\u4e09", "20"));

        MyWalletActivity wallet = openWallet();
        // The wallet shows 62.08 in all, 42.08 left after the 20 withdrawn, 42.00 of it
        // withdrawable, and 20.00 withdrawn so far.
        await(() -> "\u00a562.08".equals(text(wallet, R.id.my_wallet_price_tv)));
        assertEquals("\u00a562.08", text(wallet, R.id.my_wallet_price_tv));
        assertEquals("\u00a542.08", text(wallet, R.id.mywallet_cur_profit_tv));
        assertEquals("\u00a542.00", text(wallet, R.id.mywallet_withdraw_tv));
        assertEquals("\u00a520.00", text(wallet, R.id.mywallet_total_withdraw));

        // 15 rows, newest first: a page of 10, then the rest on pull-up.
        PullToRefreshListView income = (PullToRefreshListView) wallet.getSupportFragmentManager()
                .findFragmentById(R.id.container).getView();
        ListView list = income.getRefreshableView();
        // The 14 packets plus one withdrawal give 15 rows; the first page holds 10.
        await(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        scrollToEnd(list);
        income.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> rows(list) == 15);
        assertEquals(15, rows(list));

        // The withdrawal row, newest, opens its record.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("\u63d0\u73b0", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("\u00a520.00", ((TextView) row.findViewById(R.id.item_amount)).getText().toString());
        shadowOf(wallet).clearNextStartedActivities();
        // A tap on the wallet header above the rows opens nothing.
        list.performItemClick(null, 0, 0);
        // Position 0 is the header view, and a tap on it starts nothing.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        // The first row after the header is the withdrawal, and tapping it opens the records
        // screen.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        WithdrawCashListActivity record = next(wallet, WithdrawCashListActivity.class);
        await(() -> record.adapter.getCount() == 1);
        assertEquals(1, record.adapter.getCount());
        // Opened from a record row, the records screen has no form header, unlike the one the
        // withdraw button opens.
        assertNull(record.headerView);

        wallet.findViewById(R.id.my_wallet_detail_btn).performClick();
        next(wallet, OrderListActivity.class);
    }

    @Test
    public void aPullUpThatFailedAsksForTheSamePageAgain() throws Exception {
        moreHongbaos(12);
        loginAs(PHONE);
        openHongbaos(14);
        MyWalletActivity wallet = openWallet();
        PullToRefreshListView income = (PullToRefreshListView) wallet.getSupportFragmentManager()
                .findFragmentById(R.id.container).getView();
        ListView list = income.getRefreshableView();
        // No withdrawal here, so 14 rows in all: 10 on the first page and 4 more to load.
        await(() -> rows(list) == 10);
        // The first pull-up fails: the server answers 404.
        System.setProperty("onlineconfig.server_url_backup", server.baseUrl() + "/gone");
        scrollToEnd(list);
        income.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The page's own answer ends the loading footer; another request's failure shows the same
        // message.
        await(() -> "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc".equals(text(wallet, R.id.msg_title_tv))
                && list.getAdapter().getView(list.getCount() - 1, null, list).getVisibility() == View.GONE);
        // Restoring the working address lets the repeated pull-up fetch the same page, ending at
        // 14 rows instead of skipping it.
        System.setProperty("onlineconfig.server_url_backup", server.baseUrl());
        scrollToEnd(list);
        income.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> rows(list) == 14);
        assertEquals(14, rows(list));
    }

    private Activity withdraw(MyWalletActivity wallet) {
        shadowOf(wallet).clearNextStartedActivities();
        wallet.findViewById(R.id.mywallet_will_withdraw_btn).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        // Returns null when the tap started nothing.
        return intent == null ? null : Robolectric.buildActivity(intentClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> intentClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test rather than returning null.
            throw new AssertionError(e);
        }
    }

    @Test
    public void withdrawAsksForThePhoneThenTheWeChatCodeThenOpensTheForm() throws Exception {
        loginWithWeChatIds("wx-10");
        Activity bind = withdraw(openWallet());
        assertTrue(bind instanceof LoginOrBindPhoneActivity);
        // A WeChat user without a phone is sent to the bind screen with is_login false first.
        assertFalse(bind.getIntent().getBooleanExtra("is_login", true));

        loginAs(PHONE);
        MyWalletActivity wallet = openWallet();
        // With a phone but no followed code, the follow-code screen opens next.
        assertTrue(withdraw(wallet) instanceof FollowWxCodeActivity);

        // The user follows the code in WeChat; the server's push tells the app to reload the user.
        server.state().followWxCode(PHONE);
        // A push payload of type "2" makes the wallet reload the user, and with it the new
        // withdraw step.
        wallet.handlePushPayload("{\"t\":\"2\",\"v\":\"\"}");
        await(() -> UserModel.fetchData(app()).withdrawCashStep == BaseModel.WithdrawStep.WithdrawStepDidSuccess);
        Activity form = withdraw(wallet);
        assertTrue(form instanceof WithdrawCashListActivity);
        // Opened from the withdraw button, the records screen has its form header.
        assertNotNull(((WithdrawCashListActivity) form).headerView);
    }

    /** A followed account with money from red packets. */
    private void followedWith(int hongbaos) throws Exception {
        loginAs(PHONE);
        server.state().followWxCode(PHONE);
        // The app hears of it when it reloads the user.
        sent(1, c -> c.fetchUserInfo(false));
        openHongbaos(hongbaos);
    }

    /** The wallet's withdrawal form, once the wallet shows what may be withdrawn. */
    private WithdrawCashListActivity form(String withdrawable) throws Exception {
        MyWalletActivity wallet = openWallet();
        // Waiting for the shown amount makes sure the wallet has its data before the button is
        // tapped.
        await(() -> withdrawable.equals(text(wallet, R.id.mywallet_withdraw_tv)));
        return (WithdrawCashListActivity) withdraw(wallet);
    }

    /** Fills the form and applies; answers the message the screen shows. */
    private String apply(WithdrawCashListActivity form, String account, String name, String amount) throws Exception {
        ((EditText) form.findViewById(R.id.alipay_account_et)).setText(account);
        ((EditText) form.findViewById(R.id.alipay_name_et)).setText(name);
        ((EditText) form.findViewById(R.id.withdraw_cash_et)).setText(amount);
        form.findViewById(R.id.apply_withdraw_btn).performClick();
        // The message is read at once, so a check that runs before any request is expected to set
        // the bar during the click.
        String shown = text(form, R.id.msg_title_tv);
        // The message bar hides after 3 s; the next message shows at once.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return shown;
    }

    @Test
    public void aGoodWithdrawalIsFilledFromTheServerAndLowersTheBalanceThere() throws Exception {
        moreHongbaos(12);
        followedWith(14);
        sent(1, c -> c.submitAlipay("13900000000", "\u674e\u56db", "1"));
        // Opening all 14 packets gives 62.08; the earlier withdrawal of 1 leaves 61.08, of which
        // 61.00 is shown as withdrawable.
        WithdrawCashListActivity form = form("\u00a561.00");
        // The form is prefilled from the last withdrawal's account and name, with one record
        // listed.
        await(() -> "13900000000".equals(text(form, R.id.alipay_account_et)) && form.adapter.getCount() == 1);
        assertEquals("\u674e\u56db", text(form, R.id.alipay_name_et));
        // The amount field starts with the whole withdrawable amount, 61.
        assertEquals("61", text(form, R.id.withdraw_cash_et));

        ((EditText) form.findViewById(R.id.withdraw_cash_et)).setText("20");
        form.findViewById(R.id.apply_withdraw_btn).performClick();
        // Withdrawing 20 from 61.08 leaves 41.08, and the records grow to 2.
        await(() -> form.adapter.getCount() == 2 && "41.08".equals(UserModel.fetchData(app()).profitModel.balance));
        assertEquals("\u63d0\u73b0\u7533\u8bf7\u5df2\u6536\u5230\uff0c\u8bf7\u5728\u4e0b\u5468\u4e00\u7559\u610f\u4f60\u586b\u5199\u7684\u652f\u4ed8\u5b9d\u8d26\u6237",
                text(form, R.id.msg_title_tv));
        assertEquals(2, form.adapter.getCount());
        assertEquals("41.08", UserModel.fetchData(app()).profitModel.balance);
    }

    @Test
    public void applyingRefusesEachBadFieldWithItsMessage() throws Exception {
        followedWith(2);
        // The two seeded packets give 0.88 + 1.20 = 2.08, so 2.00 is withdrawable.
        WithdrawCashListActivity form = form("\u00a52.00");
        await(() -> "2".equals(text(form, R.id.withdraw_cash_et)));
        String mail = "wang@example.com", name = "\u738b\u4e94";
        // Each apply gets exactly one bad field, so every message names that field's fault.
        assertEquals("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u652f\u4ed8\u5b9d\u8d26\u6237\u540d\u54e6", apply(form, "wang", name, "1"));
        assertEquals("\u8bf7\u8f93\u5165\u6536\u6b3e\u4eba\u59d3\u540d", apply(form, mail, "", "1"));
        assertEquals("\u8bf7\u8f93\u5165\u63d0\u73b0\u91d1\u989d", apply(form, mail, name, ""));
        assertEquals("\u63d0\u73b0\u91d1\u989d\u5fc5\u987b\u662f\u6574\u6570\uff01", apply(form, mail, name, "1.5"));
        // "3" is more than the 2.00 that may be withdrawn.
        assertEquals("\u63d0\u73b0\u91d1\u989d\u4e0d\u80fd\u8d85\u51fa\u4f59\u989d\uff01", apply(form, mail, name, "3"));
        // "0" is below the minimum of a first withdrawal.
        assertEquals("\u9996\u6b21\u63d0\u73b0\u9700\u8981\u6ee1\u4e00\u5143\uff01", apply(form, mail, name, "0"));

        // After a first withdrawal the minimum is 20 yuan.
        sent(1, c -> c.submitAlipay(mail, name, "1"));
        // The pull refresh reloads the records, so the form sees the withdrawal made through the
        // client.
        form.getRefreshListView().doPullRefreshing(true, 0);
        await(() -> form.adapter.getCount() == 1);
        // Once a withdrawal is on record, "2" is refused with the 20-yuan minimum message.
        assertEquals("\u975e\u9996\u6b21\u63d0\u73b0\u65f6\uff0c\u5927\u4e8e\u7b49\u4e8e20\u5143\u624d\u53ef\u4ee5\u63d0\u73b0", apply(form, mail, name, "2"));
    }

    @Test
    public void theRecordsPageOnPullUp() throws Exception {
        // Two extra packets of 5.00 and the seeded two give 12.08; eleven withdrawals of 1 leave
        // 1.08, shown as 1.00.
        moreHongbaos(2);
        followedWith(4);
        for (int i = 0; i < 11; i++) {
            sent(1, c -> c.submitAlipay("13900000000", "\u674e\u56db", "1"));
        }
        WithdrawCashListActivity form = form("\u00a51.00");
        // The 11 records fill one page of 10, and the eleventh comes with the pull-up.
        await(() -> form.adapter.getCount() == 10);
        assertEquals(10, form.adapter.getCount());
        ListView list = form.getRefreshListView().getRefreshableView();
        scrollToEnd(list);
        form.getRefreshListView().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> form.adapter.getCount() == 11);
        assertEquals(11, form.adapter.getCount());
    }

    private File[] album() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "\u5fae\u64ad\u5708-\u76f8\u518c").listFiles();
        // listFiles returns null when the directory does not exist yet, which counts here as an
        // empty album.
        return files == null ? new File[0] : files;
    }

    @Test
    public void savingTheCodeKeepsItInThePicturesThenTheFollowGuideOpens() throws Exception {
        loginAs(PHONE);
        FollowWxCodeActivity follow = (FollowWxCodeActivity) withdraw(openWallet());
        int before = album().length;
        follow.findViewById(R.id.save_qrcode_btn).performClick();
        assertEquals("\u4e8c\u7ef4\u7801\u4fdd\u5b58\u6210\u529f\uff01", text(follow, R.id.msg_title_tv));
        // Saving is immediate: the message and the one added file are there right after the click.
        assertEquals(before + 1, album().length);

        // The follow guide starts only after a delay, so 500 ms are let pass first.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent guide = shadowOf(follow).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(GuideActivity.GuideType.GuideTypeFollowWxCode, guide.getSerializableExtra("guide_type"));
        assertTrue(follow.isFinishing());
    }

    @Test
    public void otherCodesListTheServersCodesEachWithItsOwnSaveButton() throws Exception {
        loginAs(PHONE);
        FollowWxCodeActivity follow = (FollowWxCodeActivity) withdraw(openWallet());
        follow.findViewById(R.id.other_qrcode_btn).performClick();
        WxCodeListActivity codes = next(follow, WxCodeListActivity.class);
        // The server lists two codes; the item at position 1 is the second file's URL.
        await(() -> codes.adapter.getCount() == 2);
        assertEquals(server.baseUrl().replace("/service/api", "/files/qr2.png"), codes.adapter.getItem(1));

        int before = album().length;
        View row = codes.adapter.getView(1, null, codes.listView);
        row.findViewById(R.id.save_qrcode_item_btn).performClick();
        // A row's save button writes the file asynchronously, so the test waits for the file count
        // to grow by one.
        await(() -> album().length == before + 1);
        assertEquals(before + 1, album().length);
        assertEquals("\u4e8c\u7ef4\u7801\u4fdd\u5b58\u6210\u529f\uff01", text(codes, R.id.msg_title_tv));
    }
}
