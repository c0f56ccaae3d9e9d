/*
 * Robolectric tests of the order list fragment inside MainActivity. They cover loading after
 * login, rows with a live countdown, paging and pull to refresh, and shake-to-grab through an
 * added accelerometer and the sound pool shadow. They also cover the daily shake limit, the server
 * switch that disables shaking and the bind-phone prompt after coming back. Tests reshape the fake
 * server's data with serveData, read fragment fields directly and poll with await or
 * awaitAdvancing. Before each test, every listener left on the shared SensorManager is removed, so
 * only the new fragment hears shakes.
 */
package com.fenrevex.hermione.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.network.ApiClient;
import com.fenrevex.hermione.ui.activity.LoginOrBindPhoneActivity;
import com.fenrevex.hermione.ui.activity.MainActivity;
import com.fenrevex.hermione.ui.activity.OrderDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderListFragmentTest extends AppTestCase {
    /**
     * The controller is kept so tests can drive pause, stop, restart and resume.
     */
    private ActivityController<MainActivity> main;

    /**
     * Earlier tests' activities live on in the sandbox: their order lists would still listen for
     * shakes on the shared SensorManager.
     */
    @Before
    public void forgetEarlierTests() throws Exception {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The loop walks a copy, because unregistering while iterating the live listener list
        // could throw a ConcurrentModificationException.
        for (SensorEventListener l : new java.util.ArrayList<>(shadowOf(sensors).getListeners())) {
            sensors.unregisterListener(l);
        }
    }

    private OrderListFragment start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The cast assumes the order list is the fragment in the container.
        return (OrderListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The row view the list's adapter makes for the order at that position. */
    private View row(OrderListFragment f, int order) {
        ListView list = f.refreshView.getRefreshableView();
        // Adapter positions count the list's headers first, so with one header the first order is
        // position 1. A null convertView makes the adapter build a fresh row rather than reuse one
        // on screen.
        return list.getAdapter().getView(order + list.getHeaderViewsCount(), null, list);
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The status of the first order row the list shows. */
    private String shownStatus(ListView list) {
        // Only laid-out children are scanned. Children without an item_status view, such as
        // headers, are skipped, and null comes back when no row is on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView status = (TextView) list.getChildAt(i).findViewById(R.id.item_status);
            if (status != null) {
                return status.getText().toString();
            }
        }
        return null;
    }

    private Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private void drainStarted() {
        while (nextStarted() != null) {
        }
    }

    @Test
    public void aLoginReloadsTheList() throws Exception {
        final OrderListFragment f = start();
        // Waits for the first answer while logged out; the list must then be empty.
        await(this::answered);
        assertEquals(0, f.orderAdapter.getCount());
        loginAs("13800000009");
        // Logging in must make the fragment load again without any other trigger.
        await(() -> f.orderAdapter.getCount() > 0);
        assertTrue(f.orderAdapter.getCount() > 0);
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theListShowsTheOrdersWithALiveCountdownAndARowOpensItsOrder() throws Exception {
        loginAs("13800000001");
        // The to-share order has 10 minutes left, inside its one-hour countdown window.
        server.state().advance(24 * 3600 - 600);
        final OrderListFragment f = start();
        await(() -> f.orderAdapter.getCount() == 1);
        View row = row(f, 0);
        assertEquals("春季新品发布", text(row, R.id.item_title));
        assertEquals("¥1.50", text(row, R.id.item_amount));
        String label = text(row, R.id.item_status);
        // Either 00:10:00 or 00:09:5x is accepted, since a second or more may pass before the row
        // is read.
        assertTrue(label, label.matches("\u5269\u4f59\u5206\u4eab\u65f6\u95f4\uff1a00:(09:5\\d|10:00)"));
        // The countdown ticks: three seconds later the row on screen shows less time. The server
        // gives its time in whole seconds and every answer sets it again, so answers are taken as
        // they come: one left waiting would set the time back by as long as it waited.
        ListView list = f.refreshView.getRefreshableView();
        label = shownStatus(list);
        // Each of the 124 rounds sleeps 25 ms of real time and moves the main looper 25 ms, about
        // 3.1 seconds in all. Answers arriving meanwhile are handled as they come.
        for (int i = 0; i < 124; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertNotEquals(label, shownStatus(list));

        drainStarted();
        // The click position counts the headers, matching the row taken at order 0.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the whole order as a string, so the title appears in it.
        assertTrue(detail.getStringExtra("order_model_string").contains("春季新品发布"));
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownReloadsTheFirst() throws Exception {
        // Eleven copies of the first campaign are added, each with its own id from p0 to p10.
        serveData(data -> {
            JsonArray campaigns = data.getAsJsonArray("campaigns");
            for (int i = 0; i < 11; i++) {
                JsonObject c = campaigns.get(0).getAsJsonObject().deepCopy();
                c.addProperty("campaignId", "p" + i);
                campaigns.add(c);
            }
        });
        loginAs("13800000002");
        final OrderListFragment f = start();
        // 13 orders: a full first page means more may follow.
        await(() -> f.orderAdapter.getCount() == 10);
        ListView list = f.refreshView.getRefreshableView();
        // The first pull-up fails (the server answers 404); the next asks for the same page again.
        System.setProperty("onlineconfig.server_url_backup", server.baseUrl() + "/gone");
        // The page index before the pull, so the await can tell that the failure left it
        // unchanged.
        int page = f.pageIndex;
        pullUp(f, list);
        // The page's own answer, not another request's failure that shows the same message.
        await(() -> f.pageIndex == page && "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc".equals(text(main.get().findViewById(android.R.id.content), R.id.msg_title_tv)));
        System.setProperty("onlineconfig.server_url_backup", server.baseUrl());
        pullUp(f, list);
        await(() -> f.orderAdapter.getCount() == 13);
        assertEquals(13, f.orderAdapter.getCount());
        // The last adapter position is the footer, which stays visible after the last page.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.getVisibility());

        // A pull-down refresh reloads only the first page, so the count drops back from 13 to 10.
        f.refreshView.doPullRefreshing(true, 0);
        await(() -> f.orderAdapter.getCount() == 10);
        assertEquals(10, f.orderAdapter.getCount());
    }

    private void pullUp(OrderListFragment f, ListView list) {
        // Twenty scrolls of 400 px give 8 000 px, enough to reach the list's end.
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(400);
        }
        // The list reached its end and came to rest, as after a fling.
        f.refreshView.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * The static lastShakeTime field is reset by reflection, so a shake left over from an earlier
     * test cannot keep this one in cooldown.
     */
    private Sensor installAccelerometer() throws Exception {
        // A fresh install: no shake yet.
        java.lang.reflect.Field last = OrderListFragment.class.getDeclaredField("lastShakeTime");
        last.setAccessible(true);
        last.set(null, 0L);
        // Without an accelerometer the fragment has no sensor to listen to.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    /**
     * Each event carries force on x, none on y and 9.8 on z.
     */
    private void shake(Sensor sensor, float force) {
        ShadowSensorManager sensors = shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setTimestamp(System.nanoTime()).setValues(new float[]{force, 0f, 9.8f}).build());
    }

    /** The sensor is heard and the shake config has come. */
    private boolean listening() {
        return shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).getListeners().size() > 0
                && AppPrefs.getInstance(app()).shakeModel != null;
    }

    /** Lets the HTTP threads answer while the main looper's clock moves on. */
    private void awaitAdvancing(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 25 ms sleep, each moving the looper 250 ms: at most about 5 s real
        // time and 50 s looper time. Unlike await, it lets delayed main-thread posts come due.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aShakeGrabsAnOrderAndOpensItWhenWon() throws Exception {
        Sensor accelerometer = installAccelerometer();
        loginAs("13800000003");
        final OrderListFragment f = start();
        await(() -> answered() && listening());
        drainStarted();

        shake(accelerometer, 20f);
        // Right after the event, the header must be in its shaking state and the shake sound must
        // have been played.
        assertTrue(f.indexHeader.isShaking());
        assertTrue(ShadowSoundPool.class.cast(org.robolectric.shadow.api.Shadow.extract(f.soundPool)).wasResourcePlayed(R.raw.shake));
        final Intent[] opened = new Intent[1];
        awaitAdvancing(() -> (opened[0] = nextStarted()) != null);
        assertEquals(OrderDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // The won order is the one the server offers for shakes, found by its title in the detail
        // intent.
        assertTrue(opened[0].getStringExtra("order_model_string").contains("摇一摇专享"));
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, opened[0]).setup().get();
        assertEquals("¥0.80", text(order.getWindow().getDecorView(), R.id.order_price));
        assertEquals("随手分享马上赚", text(order.getWindow().getDecorView(), R.id.order_share_btn));
        assertTrue(ShadowSoundPool.class.cast(org.robolectric.shadow.api.Shadow.extract(f.soundPool)).wasResourcePlayed(R.raw.success));
    }

    @Test
    public void aShakeWithNoOrderToHaveShowsTheRandomState() throws Exception {
        // Removing the third campaign leaves no order for a shake to grab.
        serveData(data -> data.getAsJsonArray("campaigns").remove(2));
        Sensor accelerometer = installAccelerometer();
        loginAs("13800000004");
        final OrderListFragment f = start();
        await(() -> answered() && listening());
        drainStarted();

        shake(accelerometer, 20f);
        final android.widget.ImageView overlay = (android.widget.ImageView) f.indexHeader.findViewById(R.id.iv_yaoyiyao);
        // Any of these four overlay images counts as the random state.
        final java.util.List<Integer> random = java.util.Arrays.asList(R.drawable.yaoyiyao_continue,
                R.drawable.yaoyiyao_shouqi, R.drawable.yaoyiyao_shoushen, R.drawable.yaoyiyao_waipo);
        awaitAdvancing(() -> random.contains(shadowOf(overlay.getDrawable()).getCreatedFromResId()));
        assertTrue(random.contains(shadowOf(overlay.getDrawable()).getCreatedFromResId()));
        // With nothing won, no screen opens.
        assertNull(nextStarted());
    }

    @Test
    public void onlyAStrongShakeOutsideTheCooldownCounts() throws Exception {
        Sensor accelerometer = installAccelerometer();
        loginAs("13800000005");
        start();
        await(() -> answered() && listening());
        AppPrefs prefs = AppPrefs.getInstance(app());

        // A force of 15 on x is not counted and 20 is. An immediate second strong shake of −20
        // falls inside the cooldown and is not counted.
        shake(accelerometer, 15f);
        assertEquals(0, prefs.getShakeDialogCount());
        shake(accelerometer, 20f);
        assertEquals(1, prefs.getShakeDialogCount());
        shake(accelerometer, -20f);
        assertEquals(1, prefs.getShakeDialogCount());
    }

    private Dialog dialogWith(String text) {
        // Returns the first shown dialog that is still showing and holds a view with exactly the
        // given text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for a TextView whose full text equals the given string;
     * null if none.
     */
    private View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pastTheDailyLimitShakingStopsAndTheDialogSaysSoOnceADay() throws Exception {
        installAccelerometer();
        loginAs("13800000006");
        // Presetting the count to 5 puts this account past the day's limit before the list starts.
        AppPrefs.getInstance(app()).setShakeDialogCount(5);
        final String used = "小主今天的机会用光了，明天再来试试吧~";
        final OrderListFragment f = start();
        await(() -> answered() && dialogWith(used) != null);
        assertNotNull(dialogWith(used));
        assertFalse(listening());
        // The header's hint shows while shaking is off.
        assertEquals(View.VISIBLE, f.indexHeader.findViewById(R.id.tv_hint).getVisibility());

        // Once cancelled, the limit dialog must not come back on a refresh that same day.
        dialogWith(used).cancel();
        f.refreshView.doPullRefreshing(true, 0);
        await(this::answered);
        assertNull(dialogWith(used));
        assertFalse(listening());

        // The next day the count starts again.
        app().getSharedPreferences("hermione_prefs", Context.MODE_PRIVATE).edit()
                .putString("shake_count_day", "20000101").commit();
        f.refreshView.doPullRefreshing(true, 0);
        await(() -> answered() && listening());
        assertTrue(listening());
    }

    @Test
    public void shakingStaysOffWhenTheServerDisablesIt() throws Exception {
        // Shake config with enabled set to 0 is still saved, but no listener is registered.
        serveData(data -> data.getAsJsonObject("shake").addProperty("enabled", 0));
        installAccelerometer();
        loginAs("13800000007");
        start();
        await(this::answered);
        assertNotNull(AppPrefs.getInstance(app()).shakeModel);
        assertFalse(listening());
    }

    @Test
    public void afterComingBackAnAccountWithoutPhoneIsAskedToBindOne() throws Exception {
        // A login with only a WeChat open id leaves the account without a phone.
        new ApiClient(app()).loginWithOpenId("wx-token", "openid-0008", "");
        await(() -> AppPrefs.getInstance(app()).isLoggedIn());
        final String ask = "绑定手机号接收更多分享内容，保障账户安全";
        start();
        await(this::answered);
        // The user leaves for the home screen and comes back.
        main.pause().stop().restart().start().resume();
        await(() -> dialogWith(ask) != null);
        // Leaving and coming back while it shows keeps it up.
        main.pause().stop().restart().start().resume();
        await(this::answered);
        Dialog prompt = dialogWith(ask);
        assertNotNull(prompt);
        // This button must close the prompt without starting anything.
        findText(prompt.getWindow().getDecorView(), "取消").performClick();
        assertFalse(prompt.isShowing());

        // Coming back again raises the prompt anew. Its other button closes it and opens the phone
        // binding screen.
        main.pause().stop().restart().start().resume();
        await(() -> dialogWith(ask) != null);
        drainStarted();
        findText(dialogWith(ask).getWindow().getDecorView(), "马上绑定").performClick();
        assertNull(dialogWith(ask));
        assertEquals(LoginOrBindPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
