package com.fenrevex.hermione.ui.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
  final LeftSideFragment fragment;

  DialogCancelListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Cancelling this dialog also cancels callDialog. A null field means there is nothing to
    // close.
    if (fragment.callDialog != null) {
      fragment.callDialog.cancel();
    }
  }
}
