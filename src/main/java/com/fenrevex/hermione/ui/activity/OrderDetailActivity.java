/*
 * Shows one order, or campaign, and drives its sharing flow. The order comes either from the
 * server by id or from JSON passed in the intent. Its share link is loaded into a WebView, and
 * refreshUi then sets the button, the action bar title and any countdown from the order status.
 * shareOrder copies the share text and picks a manual-share dialog, a share-text dialog or a
 * direct WeChat webpage share. Share results come back through EventBus onEvent handlers, which
 * are registered in onCreate or shareOrder and removed in onDestroy. The methods share orderModel,
 * one countDownTimer, one shareDialog and the grab poller, and most of them dereference
 * orderModel, so they must run only after it is set.
 */
package com.fenrevex.hermione.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.CountDownTimer;
import com.fenrevex.hermione.helper.DebugLog;
import com.fenrevex.hermione.helper.DeviceUtil;
import com.fenrevex.hermione.helper.EventTypes.FlagEvent;
import com.fenrevex.hermione.helper.EventTypes.ShareEvent;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.helper.OrderPoller;
import com.fenrevex.hermione.helper.PushPrefs;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.helper.WeChatShare;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.ui.fragment.SinglePageGuideFragment;
import com.fenrevex.hermione.ui.view.CustomDialog;
import com.fenrevex.hermione.ui.view.DialogFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class OrderDetailActivity extends BaseFragmentActivity {
  /**
   * Shows the order's sharedLink; onPause reloads it and onDestroy destroys it.
   */
  private WebView webView;

  /**
   * Holds the one running timer. refreshUi and the start methods cancel the old timer before they
   * replace it, and onPause cancels it.
   */
  private CountDownTimer countDownTimer;

  /**
   * Read from the intent; a non-empty value selects the server-loading path in onCreate.
   */
  private String orderId;

  Button shareButton;

  TextView priceText;

  /**
   * Stays null until it is parsed or loaded; refreshUi and the home button check for null, but
   * most other methods assume it is set.
   */
  OrderModel orderModel;
  String orderModelString;

  ImageView hintImage;

  LinearLayout manualShareLayout;

  TextView manualShareText;

  ProgressBar pageProgressBar;

  /**
   * Intent "type", default 0; the value 1 requires a logged-in user before the order is fetched.
   */
  private int orderType = 0;

  /**
   * Progress dialog shown while grabOrder polls; cancelGrab closes it.
   */
  private SweetAlertDialog dialog;

  /**
   * The current share-related dialog; shareOrder and showShareGuide cancel it before they build a
   * new one, so dialogs don't stack.
   */
  CustomDialog shareDialog;

  /**
   * Poller created by grabOrder and stopped by cancelGrab, which onPause also calls.
   */
  private OrderPoller grabOrderTask;

  /**
   * Chooses the branch in shareOrder and onEvent(FlagEvent). When true, manual share saves the
   * share image and a result toast is shown. When false, a successful share accepts the order.
   */
  boolean isSharing;

  /**
   * onCreate reads these same keys back; a non-empty order_id takes priority, and
   * order_model_string is used only when order_id is empty.
   */
  public static Intent createIntent(Context context, int type, String orderId, String modelString) {
    Intent intent = new Intent();
    intent.setClass(context, OrderDetailActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("order_id", orderId);
    intent.putExtra("order_model_string", modelString);
    return intent;
  }

  /**
   * Trims the text before it is copied, so text must be non-null.
   */
  public static void copyToClipboard(String text, Context context) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setText(text.trim());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_detail);

    webView = (WebView) findViewById(R.id.order_webview);
    priceText = (TextView) findViewById(R.id.order_price);
    shareButton = (Button) findViewById(R.id.order_share_btn);
    pageProgressBar = (ProgressBar) findViewById(R.id.myProgressbar);
    hintImage = (ImageView) findViewById(R.id.iv_hint);
    manualShareText = (TextView) findViewById(R.id.tv_manual_share);
    manualShareLayout = (LinearLayout) findViewById(R.id.ll_manual_share);

    // shareOrder registers again, and EventBus throws if the same subscriber is registered
    // twice, so every registration is guarded.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // Shows the share alert only while the count is 0; the count is raised first, so later
    // launches skip it.
    if (PushPrefs.getShowTipCount() == 0) {
      PushPrefs.incrementShowTipCount();
      DialogFactory.createBackgroundDialog(this, true, R.drawable.share_alert).show();
    }

    Intent intent = this.getIntent();
    orderId = intent.getStringExtra("order_id");
    orderType = intent.getIntExtra("type", 0);

    // With an order id, the order is fetched from the server. Without one, the JSON passed in the
    // intent must parse to a non-null model, because showOrder dereferences it.
    if (!TextUtils.isEmpty(orderId)) {
      loadOrder(orderId);
    } else {
      orderModelString = intent.getStringExtra("order_model_string");
      orderModel = GsonUtils.fromJson(orderModelString, OrderModel.class);
      showOrder();
    }
  }

  /**
   * Requires a non-null orderModel. Loads the share link, logs a campaign_preview event with the
   * campaign id and status text, then draws the status-dependent UI.
   */
  void showOrder() {
    setupWebView();

    HashMap<String, String> value = new HashMap<>();
    value.put("campaign_id", orderModel.campaignId);
    value.put("campaign_status", orderModel.statusText);
    MobclickAgent.onEvent(this, "campaign_preview", value);

    refreshUi();
  }

  /**
   * For type 1 without login, only a login dialog is shown, with a listener that finishes this
   * activity; otherwise the id is handed to OrderLoadCallback.
   */
  private void loadOrder(String orderId) {

    if (orderType == 1 && !AppPrefs.getInstance(this).isLoggedIn()) {
      showLoginDialog(new OrderDetailFinishListener(this));
    } else {
      OrderLoadCallback loadCallback = new OrderLoadCallback(this, this);
      loadCallback.fetchFirstOrderPage(orderId);
    }

  }

  /**
   * Registers again because onDestroy unregisters and the share callbacks arrive as events.
   */
  final void shareOrder() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // Title, image URL and share link are all required; if any is empty, only the failure message
    // is shown.
    if (!TextUtils.isEmpty(orderModel.title)
        && !TextUtils.isEmpty(orderModel.imgUrl)
        && !TextUtils.isEmpty(orderModel.sharedLink)) {

      // Copied before any branch, so the text is already in the clipboard when the user pastes it
      // in WeChat.
      if (orderModel.supportShareText) {
        copyToClipboard(orderModel.shareText, this); // copy text if has
      }

      if (orderModel.isManualShare()) {
        if (isSharing) {
          loadShareImage(orderModel.imgUrl, orderModel.sharedLink);
          showSaveToAlbumDialog();
        } else {
          // Calls the share-result handler directly with success; since isSharing is false here,
          // that path accepts the order.
          onEvent(new FlagEvent(true));
        }
      } else if (orderModel.supportShareText) { // 分享语&自动上传截图
        if (shareDialog != null) {
          shareDialog.cancel();
        }
        // The first time, a single-button dialog leads to the tutorial and the flag is cleared;
        // later shares get the two-button dialog that can open WeChat.
        if (AppPrefs.getInstance(this).isFirstShareText()) {
          AppPrefs.getInstance(this).setFirstShareText(false);
          shareDialog = DialogFactory.createSingleButtonDialog(this,
              false, null, "【需要分享语】分享语已经自动复制，记得粘贴哦~", "查看分享语教程", new ShareDialogRetryListener(this));

        } else {
          shareDialog = DialogFactory.createCenteredAlertDialog(this,
              false,
              null,
              "【需要分享语】分享语已经自动复制，记得粘贴哦~",
              "查看分享语教程",
              new ShareTextGuideClickListener(this),
              "去朋友圈分享",
              new ShareWeixinClickListener(this));
        }
        shareDialog.show();
      } else {
        // Neither manual share nor share text: shares the link straight to WeChat with an empty
        // description.
        WeChatShare.shareWebpage(OrderDetailActivity.this,
            1,
            orderModel.title,
            "",
            orderModel.imgUrl,
            orderModel.sharedLink);
      }

    } else {
      // messageBar comes from the base activity.
      messageBar.show("分享失败，请稍后重试！", 0, 1);
    }
  }

  final void startShareTextGuide() {
    Intent intent = new Intent(this, GuideActivity.class);
    intent.putExtra("guide_type", GuideActivity.GuideType.GuideTypeShareText);
    intent.putExtra("isFromHelpComeInForManual", false);
    // Stored in a static field before the guide starts, so the guide fragment can read this order.
    SinglePageGuideFragment.sharedOrder = orderModel;
    startActivity(intent);
  }

  final void startManualShareGuide(boolean isFromHelpComeIn) {
    Intent intent = new Intent(this, GuideActivity.class);
    intent.putExtra("guide_type", GuideActivity.GuideType.GuideTypeManualShare);
    intent.putExtra("isFromHelpComeInForManual", isFromHelpComeIn);
    startActivity(intent);
  }

  final void startManualShareTextGuide(boolean isFromHelpComeIn) {
    Intent intent = new Intent(this, GuideActivity.class);
    intent.putExtra("guide_type", GuideActivity.GuideType.GuideTypeManualShareText);
    intent.putExtra("isFromHelpComeInForManual", isFromHelpComeIn);
    startActivity(intent);
  }

  final void loadShareImage(String imgUrl, String shareUrl) {
    // Loads asynchronously; the listener gets this activity and the share URL.
    ImageLoader.getInstance().loadImage(imgUrl, new ShareImageLoadListener(this, shareUrl));
  }

  /**
   * Only the two pending statuses act: a will-execute order is rejected and a will-grab order is
   * fight-rejected; any other status does nothing.
   */
  final void refuseOrder() {
    if (orderModel.status == OrderModel.OrderState.OrderStateWillExe) {
      RefuseOrderCallback refuseOrderCallback = new RefuseOrderCallback(this, this);
      refuseOrderCallback.rejectOrder(orderModel.orderId);
    } else if (orderModel.status == OrderModel.OrderState.OrderStateWillGrabOrder) {
      MobclickAgent.onEvent(this, "refuse_grab_order");
      RefuseOrderCallback grabRefuseCallback = new RefuseOrderCallback(this, this);
      grabRefuseCallback.rejectFightOrder(orderModel.orderId);

    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pausing reloads the page, stops the timer, and stops any grab poll and its dialog; onResume
    // rebuilds the timer.
    webView.reload();
    if (null != countDownTimer) {
      countDownTimer.cancel();
    }
    cancelGrab();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Timers are recomputed from server time, so the countdown shown after a pause stays correct.
    refreshUi();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The home button is titled "放弃" for pending orders and "返回" otherwise.
      case android.R.id.home:
        if (orderModel == null) {
          finish();
          return true;
        }
        // Pending orders ask for confirmation before leaving. The cancel button runs
        // OrderDetailConfirmListener and the confirm button only dismisses; other statuses fall
        // through to the default handling.
        if (orderModel.status == OrderModel.OrderState.OrderStateWillExe || orderModel.status == OrderModel.OrderState.OrderStateWillGrabOrder) {
          MobclickAgent.onEvent(this, "click_refuse_order");

          // A logged-out user is sent to login instead of the dialog.
          if (!AppPrefs.getInstance(this).isLoggedIn()) {
            WeChatShare.startLoginIfAvailable(this);
            return true;
          }

          try {
            new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("放弃分享")
                .setContentText("你将损失一笔收入，确定放弃吗")
                .setCancelText("放弃")
                .setCancelClickListener(new OrderDetailConfirmListener(this))
                .setConfirmText("我要赚")
                .setConfirmClickListener(new DismissSweetListener(this))
                .show();

          } catch (Exception e) {
            e.printStackTrace();
          }
          return true;
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void setupWebView() {
    // Each step sits in its own try, so a failure in one still lets the page settings and URL load
    // run.
    try {
      webView.setWebViewClient(new OrderDetailWebViewClient(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      webView.setWebChromeClient(new OrderDetailChromeClient(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webView.loadUrl(orderModel.sharedLink);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  final void grabOrder() {
    MobclickAgent.onEvent(this, "grab_order");

    // Stops any earlier poll and dialog first, so only one poller runs.
    cancelGrab();

    try {
      dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("分享很火,抢单中,小主请稍安~");
      dialog.show();
      dialog.setOnCancelListener(new OrderDetailCancelListener(this));
    } catch (Exception e) {
      e.printStackTrace();
    }

    grabOrderTask = new OrderPoller(this, new OrderStateListener(this));
    // Polls by order id; OrderStateListener receives the result.
    grabOrderTask.startPolling(orderModel.orderId, false);
  }

  final void cancelGrab() {
    if (grabOrderTask != null) {
      grabOrderTask.stopPolling();
    }

    // Cancels only a showing dialog, and not while the activity is finishing.
    if (dialog != null && dialog.isShowing() && !isFinishing()) {
      try {
        dialog.cancel();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns without drawing while no order is loaded, which covers onResume before the load
   * completes.
   */
  final void refreshUi() {
    if (orderModel == null) {
      return;
    }
    boolean isManualShare = orderModel.isManualShare();
    boolean isSupportShareText = orderModel.supportShareText;
    // Manual-share orders show the help row; its click opens the share-text guide or the plain
    // manual guide, depending on supportShareText.
    if (isManualShare) {
      manualShareText.setVisibility(View.VISIBLE);
      if (isSupportShareText) {
        manualShareLayout.setOnClickListener(new ManualShareTextGuideClickListener(this));
      } else {
        manualShareLayout.setOnClickListener(new ManualShareGuideClickListener(this));
      }

    } else {
      manualShareText.setVisibility(View.GONE);
    }
    priceText.setText(UserStatusHelper.formatAmount(orderModel.price));

    // Pending statuses get the abandon action bar and a share button.
    if (orderModel.status == OrderModel.OrderState.OrderStateWillExe || orderModel.status == OrderModel.OrderState.OrderStateWillGrabOrder) {
      if (null != countDownTimer) {
        countDownTimer.cancel();
      }
      showAbandonActionBar();
      shareButton.setBackgroundResource(R.drawable.btn2_background);
      shareButton.setText("随手分享马上赚");
      shareButton.setOnClickListener(new ShareClickListener(this));
      // endTime is in seconds and server time in ms. For example, endTime 1000 and server time
      // 940000 give 60000 ms; with countDownTime 120 (120000 ms), the timer runs, but only for
      // custom campaigns.
      Long countDownTime = orderModel.endTime * 1000L - DeviceUtil.getServerTime(this);
      if (countDownTime < orderModel.countDownTime * 1000L && orderModel.campaignType == OrderModel.CampaignType.CampaignTypeCustom) {
        countDownTimer = new ShareCountdownTimer(this, countDownTime, 1000);
        countDownTimer.start();
      }
    } else if (orderModel.status == OrderModel.OrderState.OrderStateDidSharedWillUpload) {
      showReturnActionBar();
      shareButton.setBackgroundResource(R.drawable.btn_background);
      long uploadDelay = AppPrefs.getInstance(this).uploadDelay;
      // Integer division, so this is true only when uploadDelay is at least 60. For example, 90
      // gives 1, and the dialogs then say "1 minute".
      if (uploadDelay / 60 > 0) {
        startSharedCountdown();
      } else {
        startScreenshotCountdown();
      }
    } else if (orderModel.status == OrderModel.OrderState.OrderStateDidUpload) {
      showReturnActionBar();
      if (null != countDownTimer) {
        countDownTimer.cancel();
      }
      shareButton.setBackgroundResource(R.drawable.btn_background);
      shareButton.setOnClickListener(new UploadScreenshotClickListener(this));

      Long endTime = orderModel.uploadScreenshotEndTime * 1000L;

      Long countDownTime = endTime - DeviceUtil.getServerTime(this);
      countDownTimer = new EditScreenshotCountdownTimer(this, countDownTime, 1000);
      countDownTimer.start();

    } else if (orderModel.status == OrderModel.OrderState.OrderStateDidLose || orderModel.status == OrderModel.OrderState.OrderStateDidGrabOrderLose
        || orderModel.status == OrderModel.OrderState.OrderStateDidGrabOrderFailure) {
      showReturnActionBar();
      priceText.setVisibility(View.GONE);
      manualShareText.setVisibility(View.GONE);
      manualShareLayout.setVisibility(View.GONE);
      shareButton.setText("朕很喜欢，无偿分享");
      shareButton.setOnClickListener(new FreeShareClickListener(this));
    } else {
      // Any other status hides the button and shows the status text in the price field.
      showReturnActionBar();
      shareButton.setVisibility(View.GONE);
      priceText.setText(orderModel.statusText);
      manualShareText.setVisibility(View.GONE);
    }
  }

  /**
   * Counts to uploadDelay seconds after sharedTime; the button opens upload entry meanwhile.
   */
  private void startSharedCountdown() {
    if (null != countDownTimer) {
      countDownTimer.cancel();
    }
    shareButton.setEnabled(true);
    shareButton.setOnClickListener(new UploadEnterClickListener(this));
    long uploadDelay = AppPrefs.getInstance(this).uploadDelay;
    // Both terms are seconds scaled to milliseconds before the server time is subtracted. For
    // example, uploadDelay 1000, sharedTime 300 and server time 1200000 ms give 100000 ms, which
    // is 100 seconds.
    long cutDown = uploadDelay * 1000L + orderModel.sharedTime * 1000L - DeviceUtil.getServerTime(this);
    countDownTimer = new UploadWaitCountdownTimer(this, cutDown, 1000);
    countDownTimer.start();
  }

  /**
   * Counts down to the screenshot upload deadline, which is given in seconds.
   */
  final void startScreenshotCountdown() {
    if (null != countDownTimer) {
      countDownTimer.cancel();
    }

    shareButton.setEnabled(true);
    shareButton.setOnClickListener(new UploadEnterClickListener(this));

    Long endTime = orderModel.uploadScreenshotEndTime * 1000L;

    Long countDownTime = endTime - DeviceUtil.getServerTime(this);
    countDownTimer = new UploadCountdownTimer(this, countDownTime, 1000);
    countDownTimer.start();
  }

  private void showAbandonActionBar() {

    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      // Home is enabled so taps reach onOptionsItemSelected and can trigger the abandon dialog.
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
      actionBar.setTitle("放弃");
    }
  }

  private void showReturnActionBar() {
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.setTitle("返回");
    }
  }

  /**
   * Share result delivered through EventBus, or called directly from shareOrder with true.
   */
  public void onEvent(FlagEvent event) {
    DebugLog.log("ConfigUtil4Business.WxShareSuccessEvent");
    if (isSharing) {
      String content = event.enabled ? "分享成功，小主棒棒哒~" : "分享失败啦，再试试吧~";

      try {
        // Auto-dismissing toast dialog shown for 3000 ms; its listener receives the event.
        DialogFactory.createToastDialog(this, true, new CancelFinishListener(this, event), 3000, "提示", content).show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // A failed share offers a retry prompt and does not accept the order.
      if (!event.enabled) {
        try {
          new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
              .setTitleText("提示")
              .setContentText("好可惜木有分享成功，再试一次~")
              .setConfirmText("好的")
              .setConfirmClickListener(new DismissSweetListener(this))
              .show();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }
      // A successful share accepts the order by order id and campaign id.
      ShareResultCallback shareResultCallback = new ShareResultCallback(this, this);
      shareResultCallback.acceptOrder(orderModel.orderId, orderModel.campaignId);
    }
  }

  /**
   * Picks the follow-up dialog from share mode; for automatic upload, a set shake flag is cleared
   * and shows the screenshot guide once.
   */
  final void showShareGuide() {
    boolean isManualShare = orderModel.isManualShare();
    boolean isSupportShareText = orderModel.supportShareText;
    if (shareDialog != null) {
      shareDialog.cancel();
    }
    if (isManualShare) {
      if (isSupportShareText) {
        showGrabSuccessShareDialog();
      } else {
        showGrabSuccessNoCountdownDialog();
      }
    } else if (AppPrefs.getInstance(this).isShakeDialogShown()) {
      AppPrefs.getInstance(this).setShakeDialogShown(false);
      showScreenshotGuideDialog();
    } else {
      showUploadDialog();
    }
  }

  public void onEvent(ShareEvent event) {
    // Marks the order uploaded and redraws before closing the activity.
    orderModel.status = OrderModel.OrderState.OrderStateDidUpload;
    refreshUi();
    finish();
  }

  // 提示保存分享码dialog && 分享语
  private void showSaveToAlbumDialog() {
    shareDialog = DialogFactory.createGravityTitledDialog(
        this, false,
        null,
        "分享码已保存至相册",
        orderModel.supportShareText ? "1、扫一扫：打开微信扫码分享\n2、分享语：分享时需要粘贴分享语"
            : "请打开微信扫码分享",
        3,
        "查看分享步骤",
        new ShareTextOrImageClickListener(this),
        "去朋友圈分享",
        new OpenWeChatClickListener(this));
    shareDialog.show();
  }

  // 手动分享 & 分享语 提示抢单成功dialog
  private void showGrabSuccessShareDialog() {
    shareDialog = DialogFactory.createGravityTitledDialog(
        this, false,
        null,
        "抢单成功，分享码已保存至相册",
        (AppPrefs.getInstance(this).uploadDelay / 60 > 0) && !isSharing ?
            "1、扫一扫：打开微信扫码分享\n2、分享语：分享时需要粘贴分享语\n3、上传图：分享成功"
                + AppPrefs.getInstance(this).uploadDelay / 60 + "分钟后截图上传"
            : "1、扫一扫：打开微信扫码分享\n2、分享语：分享时需要粘贴分享语\n3、上传图：分享成功后，记得上传分享截图哦~",
        3,
        "查看分享步骤",
        new UploadGuideClickListener(this),
        "去朋友圈分享",
        new ShareSettingsOpenListener(this));

    shareDialog.show();
  }

  // 手动分享 提示抢单成功dialog
  private void showGrabSuccessNoCountdownDialog() {
    shareDialog = DialogFactory.createGravityTitledDialog(
        this, false,
        null,
        "抢单成功，分享码已保存至相册",
        (AppPrefs.getInstance(this).uploadDelay / 60 > 0) && !isSharing ?
            "1、扫一扫：打开微信扫码分享\n2、上传图：分享成功"
                + AppPrefs.getInstance(this).uploadDelay / 60 + "分钟后截图上传"
            : "1、扫一扫：打开微信扫码分享\n2、上传图：分享成功后，记得上传分享截图哦~",
        3,
        "查看分享步骤",
        new ShareImageClickListener(this),
        "去朋友圈分享",
        new ShareSettingsCloseListener(this));
    shareDialog.show();
  }

  // 自动上传 提示截屏
  private void showScreenshotGuideDialog() {

    // Integer division again: uploadDelay 59 or less gives the wording without a time.
    String content = (AppPrefs.getInstance(this).uploadDelay / 60 > 0) ? "分享成功，" + AppPrefs.getInstance(this).uploadDelay / 60 + "分钟后去朋友圈截图并上传拿收益~" : "分享成功啦，快去朋友圈截图吧，离拿钱就差一步咯~";
    try {
      shareDialog = DialogFactory.createSingleButtonDialog(this, true, null, content, "查看截图教程", new UploadGuideClickListener(this));
      shareDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  final void openUploadGuide() {
    // Logged before the upload guide opens.
    MobclickAgent.onEvent(this, "click_upload_screenshot_guide");
    Intent intent = new Intent(this, GuideActivity.class);
    intent.putExtra("guide_type", GuideActivity.GuideType.GuideTypeUpload);
    startActivity(intent);
  }

  // 自动上传 提示分享dialog
  private void showUploadDialog() {
    // Nothing is shown once prompts are disabled, which the second button here can do.
    if (!PushPrefs.isShowEnabled()) return;
    // The countdown wording is used only when uploadDelay is at least 60, which gives whole
    // minutes.
    boolean isCountDown = (AppPrefs.getInstance(this).uploadDelay / 60 > 0);
    String content = isCountDown ? "分享成功，" + AppPrefs.getInstance(this).uploadDelay / 60 + "分钟后去朋友圈截图并上传拿收益~" : "分享成功啦，快去朋友圈截图吧，离拿钱就差一步咯~";
    // With a delay, the first button opens the tutorial; without one, the user is sent to take the
    // screenshot, and the listener is told which.
    String btnText = isCountDown ? "查看截图教程" : "去朋友圈截图";

    try {
      shareDialog = DialogFactory.createCenteredAlertDialog(this,
          true,
          null,
          content,
          btnText,
          new ShareChoiceClickListener(this, isCountDown),
          "以后别烦朕",
          new DisablePromptsClickListener(this));
      shareDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The WebView is destroyed, and the EventBus registration from onCreate or shareOrder is
    // removed, so events stop reaching the finished activity.
    webView.destroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
