/*
 * Base screen for the app's activities: it sets up the action bar, a lazily built loading overlay,
 * a MessageBar and registration on the default EventBus. From onResume to onPause it marks itself
 * as the application's current activity, and in onStop it records whether the app went to the
 * background, so the next onResume can report a return event. Push payloads opened from the
 * message bar are routed by their type to a screen or the login dialog. WeChat login runs from the
 * login dialog, through the ResultEvent carrying the authorization code, to WxTokenResponseHandler
 * and WxLoginCallback, and ends in onLoginSuccess.
 */
package com.fenrevex.hermione.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.core.HermioneApplication;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.helper.WeChatShare;
import com.fenrevex.hermione.http.HttpClientManager;
import com.fenrevex.hermione.network.ApiClient;
import com.fenrevex.hermione.ui.activity.FeedbackActivity;
import com.fenrevex.hermione.ui.activity.MainActivity;
import com.fenrevex.hermione.ui.activity.OrderDetailActivity;
import com.fenrevex.hermione.ui.activity.UserInfoActivity;
import com.fenrevex.hermione.ui.view.CustomDialog;
import com.fenrevex.hermione.ui.view.DialogFactory;
import com.fenrevex.hermione.ui.view.MessageBar;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragmentActivity extends FragmentActivity implements
        MessageBar.MessageListener {

    // Each new screen subscribes with a higher priority, so the newest screen hears events first.
    private static int screens;
    /**
     * Set in onCreate; onResume, onPause and onDestroy all use it, so subclasses must call
     * super.onCreate first.
     */
    protected HermioneApplication app;
    public ProgressBar progressBar;
    public FrameLayout loadingLayout;
    /**
     * Created once in onStart; ApiResponseHandler and the WeChat handlers call show on it, so it
     * is still null before the first onStart.
     */
    public MessageBar messageBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers at most once per instance and takes the next counter value as priority; for
        // example, the third screen created gets priority 3 and hears events before screens 1 and
        // 2.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this, ++screens);
        }
        setupActionBar();
        app = HermioneApplication.instance;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (messageBar == null) {
            messageBar = new MessageBar(this);
            messageBar.setMessageListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with markNotReady in onPause: when screen A opens screen B, the order is
        // A.onPause, B.onResume, A.onStop, so A's onStop sees isReady true only if a screen of
        // this app resumed in between.
        HermioneApplication.markReady();
        // clearCurrentActivity undoes this later only if no other screen has taken the slot in the
        // meantime.
        app.setCurrentActivity(this);
        JPushInterface.resumePush(getApplicationContext());
        // onStop sets wasInBackground to whether another package's activity was on top, so this event is
        // sent when returning from the background.
        if (HermioneApplication.wasInBackground) {
            new ApiClient(this).submitEvent("3");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        clearCurrentActivity();
        super.onPause();
        HermioneApplication.markNotReady();
    }

    @Override
    protected void onDestroy() {
        clearCurrentActivity();
        // Pairs with the register in onCreate; the login dialog, if one was made, is cancelled so
        // it doesn't outlive the activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (loginDialog != null) {
            loginDialog.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the slot only if it still holds this screen; in the A-to-B switch, B's onResume runs
     * before A's onDestroy, and this check keeps B as current.
     */
    private void clearCurrentActivity() {
        Activity curr = app.getCurrentActivity();
        if (curr != null && curr.equals(this)) {
            app.setCurrentActivity(null);
        }
    }

    private void setupActionBar() {
        // getActionBar returns null for themes without an action bar, and setup is then skipped.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setTitle(R.string.app_name);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the screen rather than navigating to a parent; feedback is logged to
        // analytics and then opened; any other id goes to the superclass.
        if (id == android.R.id.home) {
            this.finish();
        } else if (id == R.id.action_feedback) {
            MobclickAgent.onEvent(this, "click_feedback_enter");
            startActivity(new Intent(this, FeedbackActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void showLoading(boolean animating) {
        // The overlay is built on first use and built again when it is no longer a child of the
        // content view, for example after setContentView replaced the content; animating only
        // switches it between VISIBLE and GONE.
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        if (loadingLayout == null
                || viewGroup.indexOfChild(loadingLayout) == -1) {
            FrameLayout frame = new FrameLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Centres the spinner; the frame is added as the last child of the content view, so it
            // draws over the screen.
            params.gravity = Gravity.CENTER;
            ProgressBar wheel = new ProgressBar(this);
            wheel.setIndeterminateDrawable(getResources().getDrawable(
                    R.drawable.progressbar));
            wheel.setLayoutParams(params);
            wheel.setVisibility(View.VISIBLE);
            progressBar = wheel;
            loadingLayout = frame;
            loadingLayout.addView(progressBar);
            viewGroup.addView(loadingLayout);
        }
        if (animating) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessageAction(Parcelable extra) {
        // The extra must be a Bundle; its "extras" string is the JSON push payload handled below.
        handlePushPayload(((Bundle) extra).getString("extras"));
    }

    public void handlePushPayload(String jsonstring) {
        if (!TextUtils.isEmpty(jsonstring)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonstring);
                if (jsonObject != null && jsonObject.length() > 0) {
                    // Payload form is {"t": type, "v": value}, with t as text; a missing key
                    // throws JSONException, caught below, while a non-numeric t throws
                    // NumberFormatException, which is not caught.
                    int type = Integer.parseInt(jsonObject.getString("t"));
                    String value = jsonObject.getString("v");
                    switch (type) {
                        // Type 2 opens MainActivity and refreshes user info, 3 only opens
                        // MainActivity, 4 passes v to OrderDetailActivity.createIntent, and 5 asks
                        // for login; other types are ignored.
                        case 2:
                            startActivity(new Intent(this, MainActivity.class));
                            new ApiClient(this).fetchUserInfo(true);
                            break;
                        case 3:
                            startActivity(new Intent(this, MainActivity.class));
                            break;
                        case 4:
                            startActivity(OrderDetailActivity.createIntent(this,
                                    1, value, ""));
                            break;
                        case 5:
                            showLoginDialog(null);
                            break;

                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onMessageAction(int errorCode, int action) {
        // When the message bar reports an action for a message shown with error code 5, the login
        // flag is cleared, as ApiResponseHandler does for that code.
        if (errorCode == 5) {
            AppPrefs.getInstance(getApplicationContext())
                    .setLoggedIn(false);
        }
    }

    /**
     * Called right after the login button starts WeChat login, not when login completes.
     */
    public interface LoginSuccessListener {
        public void onConfirmed();
    }

    /**
     * Built once by showLoginDialog and reused; the listener classes read this field when clicked,
     * not when created.
     */
    protected CustomDialog loginDialog;

    protected void showLoginDialog(final LoginSuccessListener confirmCallback) {
        // Does nothing when already logged in. An existing dialog is cancelled and shown again, so
        // a repeated call reuses the callback given on the first call.
        if (!AppPrefs.getInstance(this).isLoggedIn()) {
            if (loginDialog == null) {
                loginDialog = DialogFactory
                        .createCenteredAlertDialog(
                                this,
                                true,
                                new DialogCancelListener(this),
                                "\u5c0f\u4e3b\u8fd8\u672a\u767b\u5f55\uff0c\u767b\u5f55\u540e\u624d\u80fd\u5206\u4eab\u8d5a\u94b1\u54e6~",
                                "\u6682\u4e0d\u767b\u5f55",
                                new CancelClickListener(this),
                                "\u9a6c\u4e0a\u767b\u5f55",
                                new LoginClickListener(this, confirmCallback)
                        );
            } else {
                loginDialog.cancel();
            }
            loginDialog.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // getRunningTasks only lists this app's own tasks on API 21+, so also ask whether any
        // activity of the app is still in front.
        HermioneApplication.wasInBackground = isAppBackground(this) || !HermioneApplication.isReady();
    }

    protected boolean isAppBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; an empty list counts as foreground.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager
                .getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loading is hidden in both branches. A successful result carries the WeChat authorization
     * code in message, which is exchanged for an access token. Anything else shows a failure
     * message. Only the newest screen, the one WeChat returns to, takes the reply.
     */
    public void onEvent(EventTypes.ResultEvent result) {
        // Stops lower-priority screens from also getting the result; EventBus allows this only
        // from a handler running in the posting thread, which this one does.
        EventBus.getDefault().cancelEventDelivery(result);
        showLoading(false);
        if (result.success && !TextUtils.isEmpty(result.message)) {
            // Parameters for the WeChat OAuth exchange of an authorization code for an access
            // token; the reply goes to WxTokenResponseHandler.
            RequestParams params = new RequestParams();
            params.put("appid", WeChatShare.appId);
            params.put("secret", WeChatShare.appSecret);
            params.put("code", result.message);
            params.put("grant_type", "authorization_code");

            String tokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
            // A non-empty online config value for wx_token_url replaces the default endpoint.
            String configUrl = OnlineConfigAgent.getInstance().getConfigParams(this, "wx_token_url");
            if (!TextUtils.isEmpty(configUrl)) {
                tokenUrl = configUrl;
            }
            HttpClientManager.getClient().get(tokenUrl, params,
                    new WxTokenResponseHandler(this));

        } else {
            messageBar.show("\u767b\u9646\u5931\u8d25", 0, 1);
        }
    }


    /**
     * Posts a visible StatusEvent, then tests bit 8 of the user status: status 9 (8 + 1) opens
     * UserInfoActivity in create mode, while status 1 only shows a toast.
     */
    public void onLoginSuccess() {
        EventTypes.StatusEvent event = new EventTypes.StatusEvent();
        event.visible = true;
        EventBus.getDefault().post(event);

        if ((UserStatusHelper.getUserStatus(this) & 8) != 0) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("activity_type",
                    UserInfoActivity.ActivityType.ActivityTypeCreate.getValue());
            startActivity(intent);
        } else {
            Toast.makeText(this, "\u767b\u5f55\u6210\u529f\u5566", Toast.LENGTH_LONG).show();
        }
    }
}
