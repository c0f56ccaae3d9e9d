/*
 * Builds OrderModel values whose deadlines sit a given number of seconds from now. It checks the
 * status text OrderItemView shows for them and the countdown end OrderListAdapter computes over a
 * list. order() fixes countDownTime at 3600 seconds, sets sharedTime to now, and places endTime
 * and uploadScreenshotEndTime at the given offsets.
 */
package com.fenrevex.hermione.ui.view;

import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.ui.adapter.OrderListAdapter;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

public class OrderItemViewTest extends AppTestCase {
    /**
     * Unix seconds taken once per test instance. The regexes leave room for the seconds that pass
     * before the view reads the clock.
     */
    private final long now = System.currentTimeMillis() / 1000L;

    private OrderModel order(OrderModel.OrderState status, long endIn, long uploadEndIn) {
        OrderModel o = new OrderModel();
        o.status = status;
        o.qcStatus = OrderModel.QCState.QCStateNone;
        o.campaignType = OrderModel.CampaignType.CampaignTypeCustom;
        o.statusText = "server text";
        o.countDownTime = 3600;
        o.endTime = now + endIn;
        o.sharedTime = now;
        o.uploadScreenshotEndTime = now + uploadEndIn;
        return o;
    }

    private String status(OrderModel o) {
        OrderItemView view = new OrderItemView(app());
        view.setupView(o);
        return ((TextView) view.findViewById(R.id.item_status)).getText().toString();
    }

    @Test
    public void aToShareOrderCountsDownOnlyInItsLastWindow() {
        // An end 600 seconds ahead lies inside the 3600-second window, so a 00:10:00 countdown is
        // expected, or 00:09:5x once a few seconds have passed. At 7200 seconds the order is
        // outside the window and shows the server's statusText.
        assertTrue(status(order(OrderModel.OrderState.OrderStateWillExe, 600, 0))
                .matches("\u5269\u4f59\u5206\u4eab\u65f6\u95f4\uff1a00:(09:5\\d|10:00)"));
        assertEquals("server text", status(order(OrderModel.OrderState.OrderStateWillExe, 7200, 0)));
        // An end 5 seconds past gives a fixed text instead of a negative countdown.
        assertEquals("\u5206\u4eab\u65f6\u95f4\u5df2\u7ed3\u675f", status(order(OrderModel.OrderState.OrderStateWillGrabOrder, -5, 0)));
        OrderModel longCampaign = order(OrderModel.OrderState.OrderStateWillExe, 600, 0);
        longCampaign.campaignType = OrderModel.CampaignType.CampaignTypeLong;
        // Even inside its window, a long campaign shows the server text.
        assertEquals("server text", status(longCampaign));
    }

    @Test
    public void aSharedOrderCountsDownToTheScreenshotThenTheUploadWindow() {
        AppPrefs prefs = AppPrefs.getInstance(app());
        // AppPrefs is a shared instance, so uploadDelay carries over into the views built next.
        // With 120 the expected countdown is 1 to 2 minutes; with 30 it is hour-scale instead.
        prefs.uploadDelay = 120;
        assertTrue(status(order(OrderModel.OrderState.OrderStateDidSharedWillUpload, 0, 3600))
                .matches("\u8ddd\u622a\u56fe\u5f00\u59cb\u65f6\u95f4\uff1a00:0[12]:\\d\\d"));
        prefs.uploadDelay = 30;
        assertTrue(status(order(OrderModel.OrderState.OrderStateDidSharedWillUpload, 0, 3600))
                .matches("\u5269\u4f59\u4f20\u56fe\u65f6\u95f4\uff1a0[01]:\\d\\d:\\d\\d"));
        // An upload end 5 seconds past gives a fixed text.
        assertEquals("\u4f20\u56fe\u65f6\u95f4\u5df2\u7ed3\u675f",
                status(order(OrderModel.OrderState.OrderStateDidSharedWillUpload, 0, -5)));
    }

    @Test
    public void theListCountdownRunsUntilTheLastShownDeadlinePlusTheUploadDelay() {
        AppPrefs.getInstance(app()).uploadDelay = 60;
        OrderListAdapter adapter = new OrderListAdapter(app(), Arrays.asList(
                order(OrderModel.OrderState.OrderStateWillExe, 600, 0),
                // Outside its window, a to-share deadline does not count.
                order(OrderModel.OrderState.OrderStateWillExe, 7200, 0),
                order(OrderModel.OrderState.OrderStateDidSharedWillUpload, 0, 900)));
        // The 600-second order is expected not to set the end, so the 900-second upload deadline
        // is the latest that counts. Adding the 60-second delay gives (900 + 60) * 1000 = 960000
        // ms, allowing 3000 ms for elapsed time.
        assertEquals((900 + 60) * 1000L, adapter.getCountDownMillis(), 3000);
    }
}
