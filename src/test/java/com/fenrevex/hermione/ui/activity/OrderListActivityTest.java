/*
 * Robolectric tests for OrderListActivity, the income screen, which pages between a share income
 * list and a red packet list. The first test builds income on the test server before opening the
 * screen from the main screen's total: it accepts an order, uploads a screenshot, moves the clock
 * past the upload window and opens a red packet. The second test recreates the screen and checks
 * its two list fragments for stacked header views.
 */
package com.fenrevex.hermione.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.api.PostUploadScreenshotApi;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.http.RequestManager;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.ui.fragment.ProfitDetailFragment;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

public class OrderListActivityTest extends OrderTestCase {
    @Test
    public void theIncomeScreenListsShareIncomeAndRedPacketsByButtonAndBySwipe() throws Exception {
        newUser("13800000041");
        OrderModel o = order("c1");
        call(c -> c.acceptOrder(o.orderId, "c1"));
        // Sixty-one seconds pass the upload delay after acceptance, so the screenshot upload can
        // be taken.
        server.state().advance(61);
        PostUploadScreenshotApi upload = new PostUploadScreenshotApi(app());
        upload.params.put("orderId", o.orderId);
        upload.params.put("image", screenshot("shot.png", System.currentTimeMillis()));
        final boolean[] sent = {false};
        // The upload goes through RequestManager directly. Only onSuccess sets the flag, so the
        // wait ends only on a successful reply.
        RequestManager.getInstance(app()).request(upload, new ApiResponseHandler(app()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                sent[0] = true;
            }
        });
        await(() -> sent[0]);
        // The upload window closes and the screenshot passes the check.
        server.state().advance(3 * 3600);
        call(c -> c.openHongbao("1"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !"¥0.00".equals(((android.widget.TextView) main.findViewById(R.id.total_profit)).getText().toString()));
        // Drains any OrderListActivity started earlier, so the one found next comes from the
        // click.
        started(OrderListActivity.class);
        main.findViewById(R.id.total_profit_ll).performClick();
        OrderListActivity income = start(OrderListActivity.class, started(OrderListActivity.class));
        ViewPager pager = income.findViewById(R.id.pager);
        await(() -> lists(pager, "春季新品发布"));
        assertTrue(lists(pager, "春季新品发布"));

        // The red packet button moves the pager to page 1 and marks itself selected.
        income.hongbaoIncomeButton.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(income.hongbaoIncomeButton.isSelected());
        await(() -> lists(pager, "¥0.88"));
        View packets = null;
        // If more than one ProfitDetailFragment exists, the last one wins. Its view must list the
        // packet amount but not the task income row.
        for (Fragment f : income.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfitDetailFragment) {
                packets = f.getView();
            }
        }
        assertTrue(lists(packets, "¥0.88"));
        assertFalse(lists(packets, "任务收益-春季新品发布"));

        // Moving the pager back to page 0 selects the share button without a click, and clicking
        // it keeps page 0.
        pager.setCurrentItem(0);
        assertTrue(income.shareIncomeButton.isSelected());
        income.shareIncomeButton.performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aRecreatedIncomeScreenKeepsBothListsWithoutHeaders() throws Exception {
        ActivityController<OrderListActivity> income = Robolectric.buildActivity(OrderListActivity.class).setup();
        // As after a change of language or a restore of the killed app.
        income.recreate();
        for (Fragment f : income.get().getSupportFragmentManager().getFragments()) {
            // A header added again on each creation would make this count nonzero. The failure
            // message names the fragment.
            assertEquals(f.toString(), 0, ((PullToRefreshListView) f.getView()).getRefreshableView().getHeaderViewsCount());
        }
        // Exactly two fragments must remain, so recreation did not add a second set.
        assertEquals(2, income.get().getSupportFragmentManager().getFragments().size());
    }
}
