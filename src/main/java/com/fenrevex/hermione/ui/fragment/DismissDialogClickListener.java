package com.fenrevex.hermione.ui.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
  final LeftSideFragment fragment;

  DismissDialogClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // A null callDialog means none was created, and then the tap does nothing.
    if (fragment.callDialog != null) {
      fragment.callDialog.cancel();
    }
  }
}
