package com.fenrevex.hermione.ui.fragment;

import android.view.View;

/**
 * Cancels the login prompt's dialog; fragment.dialog must already exist when the tap arrives.
 */
class CancelDialogClickListener implements View.OnClickListener {

  final LoginPromptFragment fragment;

  CancelDialogClickListener(LoginPromptFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.dialog.cancel();
  }
}
