package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.network.ApiClient;
import com.fenrevex.hermione.ui.fragment.ProfitDetailFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;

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

    private void openHongbaos(int n) throws Exception {
        sent(n, c -> {
            for (int i = 1; i <= n; i++) c.fetchHongbao("" + i);
        });
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app's start, then the drawer's 我的钱包 row. */
    private MyWalletActivity openWallet() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = main.findViewById(R.id.menu_container);
        await(() -> menu.getChildCount() == 6);
        shadowOf(main).clearNextStartedActivities();
        menu.getChildAt(0).performClick();
        return next(main, MyWalletActivity.class);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ProfitDetailFragment fragment(MyWalletActivity wallet) {
        return (ProfitDetailFragment) wallet.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private int adapterCount(ProfitDetailFragment f) {
        ListView list = ((com.lee.pullrefresh.ui.PullToRefreshListView) f.getView()).getRefreshableView();
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private void scrollToEnd(ListView list) {
        for (int i = 0; i < 20; i++) list.scrollListBy(400);
    }

    @Test
    public void theWalletShowsTheServersTotalsAndPagesItsRows() throws Exception {
        moreHongbaos(12);
        loginAs(PHONE);
        server.state().followWxCode(PHONE);
        openHongbaos(14);
        sent(1, c -> c.submitAlipay("abc@example.com", "\u5f20\u4e09", "20"));

        MyWalletActivity wallet = openWallet();
        await(() -> "\u00a562.08".equals(text(wallet, R.id.my_wallet_price_tv)));
        assertEquals("\u00a562.08", text(wallet, R.id.my_wallet_price_tv));
        assertEquals("\u00a542.08", text(wallet, R.id.mywallet_cur_profit_tv));
        assertEquals("\u00a542.00", text(wallet, R.id.mywallet_withdraw_tv));
        assertEquals("\u00a520.00", text(wallet, R.id.mywallet_total_withdraw));

        // 15 rows, newest first: a page of 10, then the rest on pull-up.
        ProfitDetailFragment f = fragment(wallet);
        await(() -> f.getView() != null && adapterCount(f) == 10);
        assertEquals(10, adapterCount(f));
        ListView list = ((com.lee.pullrefresh.ui.PullToRefreshListView) f.getView()).getRefreshableView();
        scrollToEnd(list);
        ((com.lee.pullrefresh.ui.PullToRefreshListView) f.getView()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> adapterCount(f) == 15);
        assertEquals(15, adapterCount(f));

        // The withdrawal row opens its record.
        shadowOf(wallet).clearNextStartedActivities();
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        WithdrawCashListActivity record = next(wallet, WithdrawCashListActivity.class);
        await(() -> record.adapter.getCount() == 1);
        assertEquals(1, record.adapter.getCount());
        assertNull(record.headerView);

        wallet.findViewById(R.id.my_wallet_detail_btn).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    private Activity withdraw(MyWalletActivity wallet) {
        shadowOf(wallet).clearNextStartedActivities();
        wallet.findViewById(R.id.mywallet_will_withdraw_btn).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(intentClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> intentClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void withdrawAsksForThePhoneThenTheWeChatCodeThenOpensTheForm() throws Exception {
        loginWithWeChatIds("wx-10");
        Activity bind = withdraw(openWallet());
        assertTrue(bind instanceof LoginOrBindPhoneActivity);
        assertFalse(bind.getIntent().getBooleanExtra("is_login", true));

        loginAs(PHONE);
        MyWalletActivity wallet = openWallet();
        assertTrue(withdraw(wallet) instanceof FollowWxCodeActivity);

        // The user follows the code in WeChat; the server's push tells the app to reload the user.
        server.state().followWxCode(PHONE);
        wallet.handlePushPayload("{\"t\":\"2\",\"v\":\"\"}");
        await(() -> UserModel.fetchData(app()).withdrawCashStep == com.fenrevex.hermione.model.BaseModel.WithdrawStep.WithdrawStepDidSuccess);
        Activity form = withdraw(wallet);
        assertTrue(form instanceof WithdrawCashListActivity);
        assertNotNull(((WithdrawCashListActivity) form).headerView);
    }
}
