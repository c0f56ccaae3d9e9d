/*
 * startPolling cancels any earlier round, arms one timeout and sends the grab request. When the
 * grab succeeds, the first status poll is scheduled, and each poll then schedules the next.
 * Replies land in PollClient, which takes the interval from the server, stops once the state
 * leaves the waiting one, and reports to the listener. The polling flag is the shared gate:
 * stopPolling clears it and removes both pending runnables. Both runnables and both PollClient
 * callbacks check the flag first, so replies that arrive late are dropped.
 */
package com.fenrevex.hermione.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.network.ApiClient;

/**
 * Grabs an order (/postAcceptFightOrder), then polls its status every checkRate seconds until it
 * leaves OrderStateWillGrabOrder or TIMEOUT passes.
 */
public class OrderPoller {
    /**
     * Counted from the grab request, not from the first poll, so the whole round lasts at most 30
     * s.
     */
    private static final long TIMEOUT = 30000L;

    public interface OrderPollListener {
        void onOrderResult(String orderId, OrderModel.OrderState state);

        void onPollTimeout();

        void onPollError();
    }

    private final Context context;
    private final OrderPollListener listener;
    /**
     * Main-looper handler, so runnables and listener calls from them run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String orderId;
    /**
     * Seconds between polls; starts at 2 and is replaced by each status reply.
     */
    private long checkRate = 2;
    private boolean polling;

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!polling) return;
            new PollClient(context).fetchOrderStatus(orderId);
            // The next poll is posted as soon as this request goes out, not when its answer
            // returns, so polls keep their pace while replies are outstanding.
            handler.postDelayed(this, checkRate * 1000L);
        }
    };

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!polling) return;
            stopPolling();
            listener.onPollTimeout();
        }
    };

    public OrderPoller(Context context, OrderPollListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startPolling(String orderId, boolean isShake) {
        // Clears any earlier round so only one timeout and one poll chain exist at a time.
        stopPolling();
        this.orderId = orderId;
        polling = true;
        handler.postDelayed(timeoutRunnable, TIMEOUT);
        new PollClient(context).acceptFightOrder(orderId, isShake);
    }

    public void stopPolling() {
        polling = false;
        handler.removeCallbacks(pollRunnable);
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Matches on getIndex(); a status with no matching state gives null.
     */
    private static OrderModel.OrderState toState(int status) {
        for (OrderModel.OrderState state : OrderModel.OrderState.values()) {
            if (state.getIndex() == status) {
                return state;
            }
        }
        return null;
    }

    private class PollClient extends ApiClient {
        PollClient(Context context) {
            super(context);
        }

        /**
         * The grab answers with no arguments; a status poll with (orderId, status, checkRate).
         */
        @Override
        public void onRequestSuccess(ApiResponseHandler handler, Object... args) {
            if (!polling) return;
            // A reply with no arguments is the grab's success, which starts the poll chain.
            if (args.length == 0) {
                OrderPoller.this.handler.postDelayed(pollRunnable, checkRate * 1000L);
                return;
            }
            try {
                // A missing or non-numeric rate falls back to 2 s; Long.parseLong(null) also
                // throws NumberFormatException.
                checkRate = Long.parseLong((String) args[2]);
            } catch (NumberFormatException e) {
                checkRate = 2;
            }
            // An unknown status maps to null, which differs from the waiting state, so polling
            // stops and the listener receives null.
            OrderModel.OrderState state = toState((Integer) args[1]);
            if (state != OrderModel.OrderState.OrderStateWillGrabOrder) {
                stopPolling();
            }
            // Called for waiting states too, so the listener sees every poll result, not only the
            // final one.
            listener.onOrderResult((String) args[0], state);
        }

        @Override
        public void onRequestFailure(ApiResponseHandler handler) {
            if (!polling) return;
            stopPolling();
            listener.onPollError();
        }
    }
}
