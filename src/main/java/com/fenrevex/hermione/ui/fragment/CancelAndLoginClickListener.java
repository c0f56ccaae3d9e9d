package com.fenrevex.hermione.ui.fragment;

import android.view.View;

import com.fenrevex.hermione.ui.activity.LoginOrBindPhoneActivity;

class CancelAndLoginClickListener implements View.OnClickListener {
  final LoginPromptFragment fragment;

  CancelAndLoginClickListener(LoginPromptFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Closes the prompt first, then opens the login or phone-binding screen. This needs the
    // fragment attached to an activity.
    fragment.dialog.cancel();
    fragment.startActivity(LoginOrBindPhoneActivity.createIntent(fragment.getActivity()));
  }
}
