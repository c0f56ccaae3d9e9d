/*
 * Checks the three ways OrderPoller can end through its OrderPollListener: an order result, a
 * timeout or an error. The listener records each callback as a string in outcomes. The first two
 * tests use AppTestCase's server. The third starts its own HttpServer, which always reports order
 * 9 as still up for grabs.
 */
package com.fenrevex.hermione.helper;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.network.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

import static org.junit.Assert.*;

public class OrderPollerTest extends AppTestCase {
    /**
     * Filled from the listener's callbacks; tests wait until it is non-empty.
     */
    final ArrayList<String> outcomes = new ArrayList<String>();
    final OrderPoller.OrderPollListener listener = new OrderPoller.OrderPollListener() {
        public void onOrderResult(String orderId, OrderModel.OrderState state) { outcomes.add(orderId + " " + state); }
        public void onPollTimeout() { outcomes.add("timeout"); }
        public void onPollError() { outcomes.add("error"); }
    };
    /**
     * Set from the page request's success callback, so it stays null until that reply arrives.
     */
    ArrayList<OrderModel> orders;

    @Test
    public void aWonGrabEndsWithTheOrderToShare() throws Exception {
        loginAs("13800000001");
        // onRequestSuccess is overridden to catch the parsed order list, which the page request
        // passes as the first argument.
        new ApiClient(app()) {
            @Override
            public void onRequestSuccess(ApiResponseHandler handler, Object... args) {
                orders = (ArrayList<OrderModel>) args[0];
            }
        }.fetchOrderPage(1, "", "", "0");
        await(() -> orders != null);
        String grab = null;
        for (OrderModel order : orders) {
            // Picks the last order in the grab state; if there is none, grab stays null.
            if (order.status == OrderModel.OrderState.OrderStateWillGrabOrder) grab = order.orderId;
        }
        new OrderPoller(app(), listener).startPolling(grab, false);
        await(() -> !outcomes.isEmpty());
        // On this server, a won grab moves the order on to the WillExe state.
        assertEquals(grab + " OrderStateWillExe", outcomes.get(0));
    }

    @Test
    public void aRefusedGrabIsAnError() throws Exception {
        loginAs("13800000002");
        // The server does not know this id, and "[error]" confirms the error is the only outcome
        // reported.
        new OrderPoller(app(), listener).startPolling("no-such-order", false);
        await(() -> !outcomes.isEmpty());
        assertEquals("[error]", outcomes.toString());
    }

    @Test
    public void anOrderStillUpForGrabsTimesOut() throws Exception {
        // A server on which the order never leaves the grab state.
        HttpServer still = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same reply: order "9" with status 7, which the app reads as still up
        // for grabs.
        still.createContext("/", ex -> {
            byte[] b = "{\"aid\":12,\"errorCode\":0,\"list\":[{\"order_id\":\"9\",\"status\":7,\"checkRate\":\"1\"}]}".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        still.start();
        // Port 0 let the OS choose a free port; the backup URL property is pointed at it so the
        // poller's requests reach this server.
        System.setProperty("onlineconfig.server_url_backup", "http://127.0.0.1:" + still.getAddress().getPort());
        try {
            new OrderPoller(app(), listener).startPolling("9", false);
            await(() -> !outcomes.isEmpty());
            assertEquals("9 OrderStateWillGrabOrder", outcomes.get(0));
            // The state was reported once, unchanged; 30 s of looper time then lets the polling
            // run out, and only the last outcome is checked since more results may come in
            // between.
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            assertEquals("timeout", outcomes.get(outcomes.size() - 1));
        } finally {
            still.stop(0);
        }
    }
}
