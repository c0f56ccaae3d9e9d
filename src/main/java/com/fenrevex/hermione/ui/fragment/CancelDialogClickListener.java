package com.fenrevex.hermione.ui.fragment;

import android.view.View;

/**
 * Cancels the bind-phone dialog; fragment.bindDialog must already exist when the tap arrives.
 */
class CancelDialogClickListener implements View.OnClickListener {

  final OrderListFragment fragment;

  CancelDialogClickListener(OrderListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.bindDialog.cancel();
  }
}
