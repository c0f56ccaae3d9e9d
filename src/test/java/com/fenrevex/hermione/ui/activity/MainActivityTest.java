/*
 * Starts MainActivity and checks what it shows once the server has answered: the drawer's rows and
 * the order list under the index header. It also checks that a request which cannot reach the
 * server shows the network message in the message bar. shows() walks a view tree and matches only
 * visible TextViews with exact text, so hidden drawer rows do not count.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.model.OrderModel;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class MainActivityTest extends AppTestCase {

    private static boolean shows(View view, String text) {
        // isShown also requires every ancestor to be visible, not just the view itself.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAppStartsOnTheMainScreenWithTheServersDrawerAndOrders() throws Exception {
        loginWithWeChatIds("wx-9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View drawer = main.findViewById(R.id.left_side);
        ViewGroup orders = main.findViewById(R.id.container);
        ListView list = ((PullToRefreshListView) orders.getChildAt(0)).getRefreshableView();
        // Below the index header: the user's orders from the server's grab and normal campaigns.
        await(() -> shows(drawer, "\u6d3b\u52a8\u8bf4\u660e") && list.getAdapter().getCount() > 2);
        assertTrue(shows(drawer, "\u8d26\u53f7\u4fe1\u606f"));
        assertTrue(shows(drawer, "\u6d3b\u52a8\u8bf4\u660e"));
        // Item 0 is the header, so the first two orders are items 1 and 2, in that order.
        assertEquals("\u9650\u91cf\u62a2\u5355\uff1a\u5468\u672b\u51fa\u6e38\u6307\u5357", ((OrderModel) list.getAdapter().getItem(1)).title);
        assertEquals("\u6625\u5b63\u65b0\u54c1\u53d1\u5e03", ((OrderModel) list.getAdapter().getItem(2)).title);
    }

    @Test
    public void aFailedRequestShowsTheNetworkMessage() throws Exception {
        // The backup server URL points at port 1 on the local host, so the requests fail.
        System.setProperty("onlineconfig.server_url_backup", "http://127.0.0.1:1/service/api");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView bar = main.findViewById(R.id.msg_title_tv);
        // The bar becomes visible only once a failure has been reported.
        await(() -> bar.isShown());
        assertEquals("\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc", bar.getText().toString());
    }
}
