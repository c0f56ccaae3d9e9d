/*
 * Hosts the main screen: a drawer holding LeftSideFragment, with an OrderListFragment in the
 * container. onCreate also registers a broadcast receiver for push intents, fires two ApiClient
 * requests, runs a one-time cleanup of old order-list files and subscribes to EventBus. Each
 * onResume requests hongbao data and handles any push that PushPrefs marks as pending. Push
 * broadcasts are shown as a message bar on the current activity. The back key closes the drawer
 * first, and otherwise needs a second press within two seconds to exit.
 */
package com.fenrevex.hermione.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import cn.trinea.android.common.util.FileUtils;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.network.ApiClient;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.core.HermioneApplication;
import com.fenrevex.hermione.ui.fragment.LeftSideFragment;
import com.fenrevex.hermione.ui.fragment.OrderListFragment;
import com.fenrevex.hermione.helper.DebugLog;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.helper.PushPrefs;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MainActivity extends BaseFragmentActivity {

    private LeftSideFragment leftSideFragment;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftSideFragment = (LeftSideFragment) getSupportFragmentManager()
                .findFragmentById(R.id.left_side);
        // setupDrawer needs the drawer layout, so it must follow the lookup above.
        leftSideFragment.setupDrawer(R.id.left_side, drawerLayout);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container,
                        OrderListFragment
                                .newInstance(OrderListFragment.OrderHeaderViewType.OrderHeaderViewTypeIndex)).commit();


        registerPushReceiver();
        new ApiClient(this).fetchBasisInfo();
        new ApiClient(this).fetchShakeConfig();

        clearLegacyData();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void requestHongbao() {
        // This runs on every resume, so the request repeats each time the screen returns to the
        // foreground; its argument is an empty string.
        new MainHongBaoCallback(this, this).fetchHongbaoType("");
    }


    private void clearLegacyData() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String KEY = "NEED_CLEAR_LEGACY_DATA";
        // The flag stays false until the cleanup has run once; after it is written true, later
        // launches skip this block.
        if (!sharedPreferences.getBoolean(KEY, false)) {
            File filesDir = getFilesDir();
            File[] files = filesDir.listFiles();
            // Only top-level files are checked; subdirectories are neither entered nor removed.
            for (File file : files) {
                if (file.isFile()) {
                    String name = file.getName();
                    String path = file.getPath();
                    if (name.startsWith("reservation_order_list")
                            || name.startsWith("event_order_list")) {
                        FileUtils.deleteFile(path);
                    }
                }
            }
            // apply() updates the preference in memory at once but writes it to disk
            // asynchronously.
            sharedPreferences.edit().putBoolean(KEY, true).apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This pairs with MobclickAgent.onPause below so the analytics session covers the time
        // this activity is in the foreground.
        MobclickAgent.onResume(this);

        requestHongbao();

        if (PushPrefs.isPushPending()) {
            // The flag is cleared before the stored extras are handled, so a pending push is acted
            // on only once.
            PushPrefs.setPushPending(false);
            handlePushPayload(PushPrefs.getPushExtra());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // For the home item the base method is not called, and false reports the item as not
            // handled.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPushReceiver();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private long firstBackTime = 0;
    private long currentBackTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // An open drawer absorbs the back press, so that press never counts toward the exit
            // timer.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawers();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            currentBackTime = System.currentTimeMillis();
            // Example: a first press at 10000 ms with firstBackTime 0 gives a gap over 2000, so a
            // toast shows and firstBackTime becomes 10000. A press at 11500 (gap 1500) then
            // finishes, while one at 12500 (gap 2500) only shows the toast again. A gap of exactly
            // 2000 also finishes.
            if (currentBackTime - firstBackTime > 2000) {
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                firstBackTime = currentBackTime;
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Subscribed for StatusEvent, but it only logs the event.
     */
    public void onEvent(EventTypes.StatusEvent userUpdateEvent) {
        DebugLog.log("EventBusUtil.UserUpdateEvent in MainActivity");

    }

    /**
     * A non-static inner class, so onReceive can call the activity's handlePushIntent; it ignores
     * any intent whose action is not this activity's class name.
     */
    public class PushMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MainActivity.class.getName().equals(intent.getAction())) {
                handlePushIntent(intent);
            }
        }
    }

    private PushMessageReceiver pushReceiver;

    private void registerPushReceiver() {
        // Unregistering first keeps at most one receiver registered if this is called again.
        unregisterPushReceiver();
        pushReceiver = new PushMessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects only the delivery order of ordered broadcasts; the action is the
        // activity's class name, which matches the check in onReceive.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MainActivity.class.getName());
        registerReceiver(pushReceiver, filter);
    }

    private void unregisterPushReceiver() {
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
            // Nulling the field makes a second call a no-op, so onDestroy cannot unregister the
            // receiver twice.
            pushReceiver = null;
        }
    }

    /**
     * Shows the push on whichever activity is current, but only if it is a BaseFragmentActivity;
     * otherwise nothing is displayed. Its button hands the extras to onMessageAction.
     */
    private void handlePushIntent(Intent intent) {
        ApiClient apiClient = new ApiClient(this);
        // Every handled push reports event "2" before anything is shown, even when no message bar
        // appears.
        apiClient.submitEvent("2");

        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("alert");
        String content = intent.getStringExtra("extras");
        // The extras are logged at error level under the JPush tag. Only extras is forwarded, in
        // the bundle; title and alert go to the message bar directly.
        Log.e("JPush", "extras:" + content);

        Bundle bundle = new Bundle();
        bundle.putString("extras", content);
        Activity ac = ((HermioneApplication) getApplication()).getCurrentActivity();
        if (ac instanceof BaseFragmentActivity) {
            BaseFragmentActivity hermioneActivity = (BaseFragmentActivity) ac;
            hermioneActivity.messageBar.show(title, message, "查看", 0, 0, 1, 0, bundle);
        }
    }

}
