/*
 * Runs the confirm action of the logout dialog: logs logout_success, dismisses the dialog and
 * calls logout. It then stores the cleared user data in the fragment's userModel, refreshes views
 * and resets the drawer.
 */
package com.fenrevex.hermione.ui.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.network.ApiClient;

class LogoutConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
  final LeftSideFragment fragment;

  LogoutConfirmClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(SweetAlertDialog sDialog) {
    MobclickAgent.onEvent(fragment.getActivity(), "logout_success");
    sDialog.dismissWithAnimation();
    new ApiClient(fragment.getActivity()).logout();
    // userModel is replaced before refreshViews, so the refresh draws the cleared user.
    fragment.userModel = UserModel.clearData(fragment.getActivity());
    fragment.refreshViews();
    fragment.resetDrawer();
  }
}
