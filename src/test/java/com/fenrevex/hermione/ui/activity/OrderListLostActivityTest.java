/*
 * Checks the lost-orders flow end to end. Once the server's clock has run 25 hours past the login,
 * the main screen shows the lost profit. A tap on its row starts the lost-orders screen, which
 * lists exactly one order, with the expected title, above the same total.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderListLostActivityTest extends AppTestCase {

    @Test
    public void theLostOrdersScreenListsTheLostOrdersUnderTheirTotal() throws Exception {
        loginAs("13800000031");
        // The to-share order lapses unshared.
        server.state().advance(25 * 3600);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "¥1.50".equals(((TextView) main.findViewById(R.id.lost_profit)).getText().toString()));
        // Drains the activities main started while loading, so the intent read after the click is
        // the one the tap started.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.lost_profit_ll).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();

        OrderListLostActivity lost = Robolectric.buildActivity(OrderListLostActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) lost.getSupportFragmentManager()
                .findFragmentById(R.id.container).getView()).getRefreshableView();
        // Waits until the list holds exactly one order row besides its headers and footers, that
        // is, until the order has loaded.
        await(() -> list.getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
        assertEquals(list.getHeaderViewsCount() + 1 + list.getFooterViewsCount(), list.getCount());
        // The row at position getHeaderViewsCount() is the first one after the headers, which is
        // that single order.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("春季新品发布", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("¥1.50", ((TextView) lost.findViewById(R.id.total_profit_tv)).getText().toString());
    }
}
