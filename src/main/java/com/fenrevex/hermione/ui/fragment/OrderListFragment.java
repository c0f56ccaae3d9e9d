/*
 * Drives one order list screen whose header depends on headerType. The index type has the header
 * with ads, profit, the bind-phone prompt and shake-to-get-an-order. Lost profit has its own
 * header, and total profit has none. Package classes such as the listeners and ApiClient
 * subclasses hold this fragment and use its package-private fields and methods. Resources are
 * paired across the lifecycle: EventBus and the close-dialogs receiver are released in onDestroy.
 * Sensor listening and the order poller stop in onPause, and the countdown and bind dialog are
 * cancelled in onDestroyView.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.core.HermioneApplication;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.CountDownTimer;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.helper.OrderPoller;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.model.AccountModel;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.model.ShakeModel;
import com.fenrevex.hermione.ui.adapter.OrderListAdapter;
import com.fenrevex.hermione.ui.view.CustomDialog;
import com.fenrevex.hermione.ui.view.DialogFactory;
import com.fenrevex.hermione.ui.view.IndexHeaderView;
import com.fenrevex.hermione.ui.view.LostProfitOrderListHeaderView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *
 * 订单列表
 * 主页、总收益、损失收益 三个页面都是一样的
 * 区别只在于HeaderView的不同
 * 将条目点击、下拉刷新、上拉加载合并一份代码
 *
 */
public class OrderListFragment extends Fragment {

    public enum OrderHeaderViewType {
        OrderHeaderViewTypeNone,
        OrderHeaderViewTypeIndex,
        OrderHeaderViewTypeTotalProfit,
        OrderHeaderViewTypeLostProfit
    }

    private ListView listView;
    PullToRefreshListView refreshView;

    OrderListAdapter orderAdapter;

    /**
     * Non-null for the index type and for any type other than total or lost profit; it stays null
     * for those two, which is why several methods check it.
     */
    IndexHeaderView indexHeader;
    private LostProfitOrderListHeaderView lostProfitHeader;

    private CountDownTimer countDownTimer;

    /**
     * Set by LoadAdTask after a successful banner load and cleared by a StatusEvent on the index
     * list.
     */
    boolean adLoaded;
    /**
     * Passed to indexHeader.updateProfit by LoadProfitTask, which then resets it to false.
     */
    boolean forceRefresh;

    private SensorManager sensorManager;
    /**
     * The one active poller for a shake order; FetchShakeOrderTask stops and replaces it, and
     * onPause stops it.
     */
    OrderPoller orderPoller;

    /**
     * Shared with the shake classes, which play shakeSoundId on a shake and successSoundId when a
     * polled order succeeds.
     */
    SoundPool soundPool;
    int successSoundId;
    int shakeSoundId;

    CustomDialog bindDialog;
    private boolean pendingBindCheck;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    OrderHeaderViewType headerType = OrderHeaderViewType.OrderHeaderViewTypeNone;

    /**
     * Sent as the page number by fetchOrders and by the delayed shake fetch.
     */
    int pageIndex = 0;

    /**
     * Static, so one cooldown is shared by every instance of this fragment.
     */
    private static long lastShakeTime = 0;
    /**
     * Returns true within 4000 ms of the last recorded time. Otherwise it records now and returns
     * false, so each false result opens a new window. For example, with the last time at 10000 ms,
     * a call at 13000 returns true and keeps 10000, while a call at 15000 returns false and stores
     * 15000.
     */
    public static boolean isWithinCooldown() {
        long now = System.currentTimeMillis();
        boolean withinCooldown = now - lastShakeTime <= 4000;
        if (!withinCooldown) {
            lastShakeTime = System.currentTimeMillis();
        }

        return withinCooldown;
    }

    /**
     * The type is kept in the arguments as well, so a framework-recreated instance reads it back in
     * onCreate.
     */
    public static OrderListFragment newInstance(OrderHeaderViewType type) {
        OrderListFragment f = new OrderListFragment();
        f.headerType = type;
        Bundle args = new Bundle();
        args.putSerializable("headerType", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the instance was not made by newInstance, and headerType keeps its
        // field value.
        if (getArguments() != null) {
            headerType = (OrderHeaderViewType) getArguments().getSerializable("headerType");
        }

        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The same receiver instance is unregistered in onDestroy, so registration spans the whole
        // fragment lifetime.
        getActivity().registerReceiver(closeDialogReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        // Allows up to five simultaneous streams; the ids returned by load are what
        // DeviceUtil.playSound needs later.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        shakeSoundId = soundPool.load(getActivity(), R.raw.shake, 1);
        successSoundId = soundPool.load(getActivity(), R.raw.success, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshView = new PullToRefreshListView(getActivity());
        refreshView.setScrollLoadEnabled(true);
        listView = refreshView.getRefreshableView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.hermione_bg_color)));
        listView.setDividerHeight(1);
        listView.setFooterDividersEnabled(false);

        // create UI via code
        if (headerType == OrderHeaderViewType.OrderHeaderViewTypeIndex) {
            // The index type and the none or unknown type both get IndexHeaderView; total profit
            // gets no header, and lost profit gets its own view.
            indexHeader = new IndexHeaderView(getActivity());
            listView.addHeaderView(indexHeader);
            indexHeader.refreshLoginState();
        } else if (headerType == OrderHeaderViewType.OrderHeaderViewTypeTotalProfit) {
        } else if (headerType == OrderHeaderViewType.OrderHeaderViewTypeLostProfit) {
            lostProfitHeader = new LostProfitOrderListHeaderView(getActivity());
            listView.addHeaderView(lostProfitHeader);
        } else {
            indexHeader = new IndexHeaderView(getActivity());
            listView.addHeaderView(indexHeader);
            indexHeader.refreshLoginState();
        }

        orderAdapter = new OrderListAdapter(getActivity(), new ArrayList<OrderModel>());
        listView.setAdapter(orderAdapter);

        listView.setOnItemClickListener(new OrderItemClickListener(this));

        refreshView.setOnRefreshListener(new OrderRefreshListener(this));

        // Sets the last-updated label to the creation time.
        updateRefreshTime();

        return refreshView;
    }

    /**
     * A negative duration is ignored. Otherwise any running timer is cancelled first, so only one
     * OrderCountDownTimer ticks, once every 1000 ms.
     */
    void startCountDown(long duration) {
        if (duration >= 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new OrderCountDownTimer(this, duration, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The timer and the dialog belong to the view being torn down, so they are cancelled here
        // rather than in onDestroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (bindDialog != null) {
            bindDialog.cancel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * Maps the header type to the request category: index "1", total profit "2", lost profit "3",
     * and "" for none. The refresh flag goes to FetchOrdersTask.
     */
    void fetchOrders(boolean refresh) {
        String category = "";
        if (headerType == OrderHeaderViewType.OrderHeaderViewTypeIndex) {
            category = "1";
        } else if (headerType == OrderHeaderViewType.OrderHeaderViewTypeTotalProfit) {
            category = "2";
        } else if (headerType == OrderHeaderViewType.OrderHeaderViewTypeLostProfit) {
            category = "3";
        }
        new FetchOrdersTask(this, getActivity(), refresh)
                .fetchOrderPage(pageIndex, category, "", "0");
    }

    /**
     * check flags to see if user needs to bind mobile phone number
     */
    final void checkBindPhone() {
        AppPrefs prefs = AppPrefs.getInstance(getActivity());
        // The flag is armed in onResume from HermioneApplication.wasInBackground and cleared before the
        // checks below. It runs at most once per resume, even when no dialog is shown.
        if (prefs.isLoggedIn() && pendingBindCheck) {
            // consume bind-check event
            pendingBindCheck = false;

            int flags = UserStatusHelper.getUserStatus(getActivity());
            // The dialog appears only when bit 0x40 of the user status flags is set and the stored
            // account has a null or empty phone number.
            if ((flags & 0x40) != 0) {
                // check bind state
                AccountModel accountModel = prefs.getUserModel().accountModel;
                if (accountModel != null) {
                    if (TextUtils.isEmpty(accountModel.phoneNumber)) {
                        // show dialog if not bound
                        if (bindDialog == null) {
                            // Built once and kept; a later check cancels the existing dialog and
                            // shows it again instead of building a second one.
                            bindDialog = DialogFactory.createCenteredAlertDialog(getActivity(), true,
                                    new BindPhoneDialogCancelListener(this),
                                    "绑定手机号接收更多分享内容，保障账户安全", "取消",
                                    new CancelDialogClickListener(this), "马上绑定",
                                    new CancelAndBindPhoneClickListener(this));
                        } else {
                            bindDialog.cancel();
                        }
                        bindDialog.show();
                    }
                }
            }
        }
    }

    final void loadAd() {
        new LoadAdTask(this, getActivity()).fetchBanner();
    }

    final void loadProfit() {
        new LoadProfitTask(this, getActivity()).fetchProfit();
    }

    /**
     * update the last-updated label of the pull-to-refresh view
     */
    final void updateRefreshTime() {
        refreshView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
    }

    /**
     * format time in a human-readable way
     */
    private String formatTime(long time) {
        // A time of 0 yields an empty label; any other value is formatted as month-day
        // hour:minute.
        return 0L == time ? "" : dateFormat.format(new Date(time));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts a pull refresh at once on every resume, including the first.
        refreshView.doPullRefreshing(true, 0L);

        pendingBindCheck = HermioneApplication.wasInBackground;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listening comes back only through resumeShakeListening, after ShakeCheckTask succeeds.
        unregisterShake();
        stopOrderPolling();
    }

    final void stopOrderPolling() {
        if (orderPoller != null) {
            orderPoller.stopPolling();
        }
    }

    /**
     * close all related resources
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes each registration from onCreate; the receiver and sensor listener are the same
        // instances that were registered.
        EventBus.getDefault().unregister(this);

        getActivity().unregisterReceiver(closeDialogReceiver);

        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }

        // Releasing the pool frees both loaded sounds, so their ids cannot be played afterwards.
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * Any list with an index header refreshes its login state; only the index type also clears
     * adLoaded and refetches orders with refresh set.
     */
    public void onEvent(EventTypes.StatusEvent event) {
        if (indexHeader != null) {
            indexHeader.refreshLoginState();
        }
        if (headerType == OrderHeaderViewType.OrderHeaderViewTypeIndex) {
            adLoaded = false;
            fetchOrders(true);
        }
    }

    /**
     * refresh order list
     */
    public void onEvent(EventTypes.SyncEvent event) {
        if (headerType == OrderHeaderViewType.OrderHeaderViewTypeIndex) {
            fetchOrders(true);
        }
    }

    /**
     * Handled like SyncEvent: only the index list refetches.
     */
    public void onEvent(EventTypes.UpdateEvent updateEvent) {
        if (headerType == OrderHeaderViewType.OrderHeaderViewTypeIndex) {
            fetchOrders(true);
        }
    }

    public void onEvent(EventTypes.ShareEvent event) {
    }

    public void onEvent(EventTypes.LoginStateChangedEvent event) {
        // Runs for every header type, unlike the other handlers.
        refreshView.doPullRefreshing(true, 0L);
    }

    public void onEvent(EventTypes.RefreshEvent event) {
        // Profit is shown through indexHeader by LoadProfitTask, so only the index list reloads
        // it.
        if (headerType == OrderHeaderViewType.OrderHeaderViewTypeIndex) {
            loadProfit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9000:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    final void loadShakeCount() {
        // When logged out no configuration request is made, so ShakeCheckTask never resumes
        // listening.
        if (AppPrefs.getInstance(getActivity()).isLoggedIn()) {
            new ShakeCheckTask(this, getActivity()).fetchShakeConfig();
        }
    }

    /**
     * Resets the header to its idle shake state and registers shakeListener for the default
     * accelerometer at SENSOR_DELAY_NORMAL.
     */
    final void resumeShakeListening() {
        if (indexHeader != null) {
            indexHeader.showShakeIdle();
        }
        if (sensorManager != null) {
            sensorManager.registerListener(shakeListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Returns true when a header exists, the user is logged in, and either no shake settings are
     * stored or shaking is enabled with the stored count below shakeLimit. Disabled shaking
     * unregisters the sensor. At the limit, the toast dialog is shown only while
     * isShakeDialogShown is false, then the placeholder shows and the sensor is unregistered. For
     * example, a limit of 5 with count 5 returns false.
     */
    final boolean checkShakeAllowed() {
        boolean allowed = false;
        if (indexHeader != null && AppPrefs.getInstance(getActivity()).isLoggedIn()) {
            ShakeModel shakeInfo = AppPrefs.getInstance(getActivity()).shakeModel;
            if (shakeInfo != null) {
                if (!shakeInfo.isShakeEnabled()) {
                    unregisterShake();
                } else if (AppPrefs.getInstance(getActivity()).getShakeDialogCount() >= shakeInfo.shakeLimit) {
                    // check if we pop dialog today
                    if (!AppPrefs.getInstance(getActivity()).isShakeDialogShown()) {
                        // set to true
                        AppPrefs.getInstance(getActivity()).setShakeDialogShown(true);
                        // A failure to show the dialog is only printed, and the placeholder and
                        // unregister steps below still run.
                        try {
                            DialogFactory.createToastDialog(getActivity(), true,
                                    new CancelDialogListener(this),
                                    3000L, "提示", "小主今天的机会用光了，明天再来试试吧~").show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    indexHeader.setPlaceholderVisible(true);
                    unregisterShake();
                } else {
                    allowed = true;
                }
            } else {
                allowed = true;
            }
        }

        return allowed;
    }

    /**
     * Called from onPause, checkShakeAllowed, CancelDialogListener and a failed ShakeCheckTask.
     */
    final void unregisterShake() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }
    }

    /**
     * Created with the fragment so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver closeDialogReceiver = new CloseSystemDialogsReceiver(this);

    /**
     * One instance serves every register and unregister call, which SensorManager matches by
     * listener.
     */
    private SensorEventListener shakeListener = new ShakeSensorListener(this);
}
