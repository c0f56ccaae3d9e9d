/*
 * Opens the phone-binding screen from the left-side fragment, using the intent built by
 * LoginOrBindPhoneActivity's factory and started by the fragment itself.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;

import com.fenrevex.hermione.ui.activity.LoginOrBindPhoneActivity;

class BindPhoneClickListener implements View.OnClickListener {
  final LeftSideFragment fragment;

  BindPhoneClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.startActivity(LoginOrBindPhoneActivity.createBindPhoneIntent(fragment.getActivity()));
  }
}
