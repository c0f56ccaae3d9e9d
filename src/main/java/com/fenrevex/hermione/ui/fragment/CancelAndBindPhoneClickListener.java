/*
 * Cancels the order list's bind-phone dialog, then opens the phone-binding screen; bindDialog is
 * cancelled without a null check, so it must exist when the tap arrives.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;

import com.fenrevex.hermione.ui.activity.LoginOrBindPhoneActivity;

class CancelAndBindPhoneClickListener implements View.OnClickListener {
  final OrderListFragment fragment;

  CancelAndBindPhoneClickListener(OrderListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.bindDialog.cancel();
    fragment.startActivity(LoginOrBindPhoneActivity.createBindPhoneIntent(fragment.getActivity()));
  }
}
