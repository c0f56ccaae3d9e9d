/*
 * Side drawer fragment that mirrors the stored user model in a header, to-do rows and version
 * labels, and builds menu rows from a list that starts with five built-in entries. onCreate and
 * onResume reload the user model, as do the EventBus status and login events, and each of these
 * paths ends in refreshViews. The host activity must call setupDrawer after its views exist;
 * setupDrawer creates drawerToggle and ties the drawer to the action bar. Until then drawerToggle
 * and drawerLayout are null, and the methods that use them skip. The listener classes hold this
 * fragment and call back into its package-level members.
 */
package com.fenrevex.hermione.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.core.HermioneApplication;
import com.fenrevex.hermione.helper.AppInfo;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.model.BaseModel;
import com.fenrevex.hermione.model.MenuItemModel;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.ui.view.CustomDialog;
import com.fenrevex.hermione.ui.view.DialogFactory;
import com.fenrevex.hermione.ui.view.MenuItemModelView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Side drawer: user header, the rows that still need doing (user info, WeChat code, phone), the
 * menu from /getClientMenu and the version label. Built like the navigation drawer template.
 */
public class LeftSideFragment extends Fragment {

  /**
   * Told when the step label is tapped; the host activity may implement it.
   */
  public interface StepCallback {
    void onStepSelected(int stepIndex);
  }

  /**
   * Set in onAttach only when the host implements StepCallback and cleared in onDetach, so it is
   * null otherwise.
   */
  StepCallback stepCallback;
  /**
   * Ordinal of the login step shown in the header; a logged-out user or a null step gives the
   * LoginStepError ordinal.
   */
  int stepIndex;

  /**
   * Created in setupDrawer and null before that, which onConfigurationChanged and
   * onOptionsItemSelected check for.
   */
  LeftSideDrawerToggle drawerToggle;
  private DrawerLayout drawerLayout;
  private View containerView;
  /**
   * Read once from the default shared preferences in onCreate; while it is false, setupDrawer
   * opens the drawer.
   */
  boolean drawerLearned;

  /**
   * Built on the first onMenuActionClick and reused on later calls.
   */
  CustomDialog callDialog;
  TextView debugText;
  TextView envText;
  UserModel userModel;
  /**
   * Raw list of MenuItemModel entries; updateDrawerItems casts each element, so an entry of any
   * other type fails there.
   */
  ArrayList drawerItems;

  private ImageView avatarView;
  private TextView nicknameText;
  private TextView stepText;
  private View userInfoRow;
  private View followCodeRow;
  private View bindPhoneRow;
  private LinearLayout menuContainer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
    drawerLearned = sp.getBoolean("navigation_drawer_learned", false);

    userModel = UserModel.fetchData(getActivity());
    // The built-in menu fills drawerItems before any view exists, so updateDrawerItems in
    // onCreateView has rows to draw.
    drawerItems = defaultDrawerItems();

    // Guarded because EventBus throws when a subscriber that is already registered registers
    // again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof StepCallback) {
      stepCallback = (StepCallback) activity;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    stepCallback = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_left_side, container, false);
    // Taps on the drawer background must not reach the screen below it.
    root.setOnClickListener(new NoOpClickListener(this));

    View header = root.findViewById(R.id.left_side_header);
    header.setOnClickListener(new PlaceholderClickListener(this));
    header.setOnLongClickListener(new LeftSideLongClickListener(this));

    avatarView = (ImageView) root.findViewById(R.id.imageView);
    avatarView.setOnClickListener(new LeftSideClickListener(this));
    avatarView.setOnLongClickListener(new LeftSideLongClickListener(this));
    nicknameText = (TextView) root.findViewById(R.id.nickname_tv);
    stepText = (TextView) root.findViewById(R.id.step_tv);
    stepText.setOnClickListener(new LeftSideClickListener(this));

    userInfoRow = root.findViewById(R.id.user_info_tv);
    userInfoRow.setOnClickListener(new UserInfoClickListener(this));
    followCodeRow = root.findViewById(R.id.follow_code_tv);
    followCodeRow.setOnClickListener(new FollowWxCodeClickListener(this));
    bindPhoneRow = root.findViewById(R.id.bind_phone_tv);
    bindPhoneRow.setOnClickListener(new BindPhoneClickListener(this));

    menuContainer = (LinearLayout) root.findViewById(R.id.menu_container);

    envText = (TextView) root.findViewById(R.id.env_tv);
    envText.setOnClickListener(new EnvSwitchClickListener(this));
    debugText = (TextView) root.findViewById(R.id.debug_tv);
    debugText.setOnClickListener(new DebugToggleClickListener(this));

    // The views must be looked up before these calls, since refreshViews and updateDrawerItems
    // return early while avatarView or menuContainer is null.
    refreshViews();
    updateDrawerItems();
    // The server menu is requested only after the built-in rows are drawn.
    new LeftSideDataTask(this, getActivity()).fetchMenuItems();

    return root;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Lets the action bar's home button reach onOptionsItemSelected below.
    setHasOptionsMenu(true);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The user model is reread on every resume, so changes that other screens saved show when the
    // drawer returns.
    userModel = UserModel.fetchData(getActivity());
    refreshViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the guarded register in onCreate.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Hooks the drawer up to the action bar. fragmentId is this fragment's container in the layout.
   * The drawer opens by itself until the user has opened it once.
   */
  public void setupDrawer(int fragmentId, DrawerLayout drawerLayout) {
    // The container is looked up in the activity's layout, so the activity's views must already be
    // inflated; openDrawer and closeDrawer use it.
    containerView = getActivity().findViewById(fragmentId);
    this.drawerLayout = drawerLayout;

    drawerToggle = new LeftSideDrawerToggle(this, getActivity(), drawerLayout, R.drawable.ic_drawer,
        R.string.navigation_drawer_open, R.string.navigation_drawer_close);

    if (!drawerLearned) {
      drawerLayout.openDrawer(containerView);
    }

    // The indicator can only be synced once the layout is done.
    drawerLayout.post(new DrawerToggleSyncRunnable(this));
    // The toggle is also the drawer listener, so open and close events drive its indicator.
    drawerLayout.setDrawerListener(drawerToggle);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Null until setupDrawer has run.
    if (drawerToggle != null) {
      drawerToggle.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // When the toggle handles the home button it returns true and the event stops here; other
    // items go to the base class.
    if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * A menu row was tapped: the drawer closes before its screen opens.
   */
  public void onMenuItemClick() {
    // Both are null before setupDrawer, so a row tapped then does nothing here.
    if (drawerLayout != null && containerView != null) {
      drawerLayout.closeDrawer(containerView);
    }
  }

  /**
   * The cooperation row: asks whether to call the service number.
   */
  public void onMenuActionClick() {
    // The first call builds the dialog. Later calls cancel the existing dialog, which fires its
    // cancel listener, and then show the same dialog again.
    if (callDialog == null) {
      callDialog = DialogFactory.createCenteredAlertDialog(getActivity(), true,
          new DialogCancelListener(this), "商务合作请致电 010-12345678", "取消",
          new DismissDialogClickListener(this), "拨打", new CallServiceClickListener(this));
    } else {
      callDialog.cancel();
    }
    callDialog.show();
  }

  /**
   * Long press on the user header: a logged-in user is asked to confirm the logout.
   */
  boolean handleLongClick() {
    // For a logged-out user this returns false, so the long press is not consumed and no dialog
    // shows.
    if (!AppPrefs.getInstance(getActivity()).isLoggedIn()) {
      return false;
    }
    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
        .setTitleText("退出登录")
        .setContentText("确定要退出当前账号吗？")
        .setCancelText("取消")
        .setConfirmText("退出")
        .showCancelButton(true)
        .setCancelClickListener(new DismissSweetClickListener(this))
        .setConfirmClickListener(new LogoutConfirmClickListener(this))
        .show();
    return true;
  }

  /**
   * Redraws the header, the to-do rows and the labels from userModel; a null model or a logged-out
   * user gets the login prompt.
   */
  void refreshViews() {
    // avatarView is null until onCreateView runs, so resume or event calls before then do nothing.
    if (avatarView == null) {
      return;
    }
    AppPrefs prefs = AppPrefs.getInstance(getActivity());
    // The prefs flag alone is not enough; a missing model or account also counts as logged out.
    boolean loggedIn = prefs.isLoggedIn() && userModel != null && userModel.accountModel != null;

    if (loggedIn) {
      ImageLoader.getInstance().displayImage(userModel.accountModel.avatar, avatarView, AppPrefs.displayOptions);
      nicknameText.setText(userModel.accountModel.nickname);
      // A null step falls back to LoginStepError, so stepIndex is never read from a null step.
      BaseModel.LoginStep step = userModel.step == null ? BaseModel.LoginStep.LoginStepError : userModel.step;
      stepIndex = step.ordinal();
      // Only LoginStepWillUserInfo shows the incomplete-profile label; every other step, the error
      // step included, shows the logged-in label.
      stepText.setText(step == BaseModel.LoginStep.LoginStepWillUserInfo ? "资料待完善" : "已登录");

      // Each row shows when its bit is set: 0x08 for user info, 0x40 for the phone and 0x80 for
      // the WeChat code. For example, flags 0x48 show the user info and phone rows and hide the
      // code row.
      int flags = UserStatusHelper.getUserStatus(getActivity());
      userInfoRow.setVisibility((flags & 0x08) != 0 ? View.VISIBLE : View.GONE);
      bindPhoneRow.setVisibility((flags & 0x40) != 0 ? View.VISIBLE : View.GONE);
      followCodeRow.setVisibility((flags & 0x80) != 0 ? View.VISIBLE : View.GONE);
    } else {
      avatarView.setImageResource(R.drawable.default_avatar);
      nicknameText.setText("未登录");
      stepIndex = BaseModel.LoginStep.LoginStepError.ordinal();
      stepText.setText("点击头像登录");
      userInfoRow.setVisibility(View.GONE);
      bindPhoneRow.setVisibility(View.GONE);
      followCodeRow.setVisibility(View.GONE);
    }

    // Server type 2 puts the channel before the version name; any other type shows the version
    // alone.
    if (prefs.getServerType() == 2) {
      envText.setText(HermioneApplication.channel + " " + AppInfo.getVersionName(getActivity()));
    } else {
      envText.setText(AppInfo.getVersionName(getActivity()));
    }
    // The label is empty when debug is off.
    debugText.setText(prefs.isDebugOn() ? "debug on" : "");
  }

  /**
   * After a logout or server switch: the drawer closes on the logged-out header.
   */
  void resetDrawer() {
    // Reuses onMenuItemClick, so it also does nothing before setupDrawer.
    onMenuItemClick();
  }

  /**
   * One MenuItemModelView row per entry of drawerItems.
   */
  void updateDrawerItems() {
    // The static setter runs before the null check, so MenuItemModelView gets this fragment even
    // when there is no container yet.
    MenuItemModelView.setLeftSideFragment(this);
    if (menuContainer == null) {
      return;
    }
    // Rows are rebuilt from scratch, so calling this again after drawerItems changes leaves no
    // stale rows.
    menuContainer.removeAllViews();
    for (Object item : drawerItems) {
      MenuItemModelView row = new MenuItemModelView(getActivity());
      row.bind((MenuItemModel) item);
      menuContainer.addView(row);
    }
  }

  /**
   * Shown until the server menu arrives.
   */
  private ArrayList defaultDrawerItems() {
    // The list order is the order of the rows in the drawer.
    ArrayList<MenuItemModel> items = new ArrayList<>();
    items.add(new MenuItemModel(R.drawable.ic_menu_wallet, MenuItemModel.Type.Native, 1, "我的钱包", MenuItemModel.MY_WALLET));
    items.add(new MenuItemModel(R.drawable.ic_menu_account, MenuItemModel.Type.Native, 1, "账户信息", MenuItemModel.ACCOUNT_INFO));
    items.add(new MenuItemModel(R.drawable.ic_menu_invite, MenuItemModel.Type.Native, 1, "邀请好友", MenuItemModel.INVITE_FRIEND));
    items.add(new MenuItemModel(R.drawable.ic_menu_help, MenuItemModel.Type.Native, 0, "常见问题", MenuItemModel.QUESTION));
    items.add(new MenuItemModel(R.drawable.ic_menu_cooperation, MenuItemModel.Type.Native, 0, "商务合作", MenuItemModel.COOPERATION));
    return items;
  }

  /**
   * A posted status change reloads the stored user and redraws; before the views exist,
   * refreshViews returns early.
   */
  public void onEvent(EventTypes.StatusEvent event) {
    userModel = UserModel.fetchData(getActivity());
    refreshViews();
  }

  /**
   * Same reload as for status events, so a login or logout redraws the header and rows.
   */
  public void onEvent(EventTypes.LoginStateChangedEvent event) {
    userModel = UserModel.fetchData(getActivity());
    refreshViews();
  }
}
