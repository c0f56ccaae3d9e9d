/*
 * Closes whichever SweetAlert dialog invokes it, using the dialog's dismiss animation, and does
 * nothing else.
 */
package com.fenrevex.hermione.ui.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissSweetClickListener implements SweetAlertDialog.OnSweetClickListener {
  final LeftSideFragment fragment;

  DismissSweetClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(SweetAlertDialog sweetAlertDialog) {
    sweetAlertDialog.dismissWithAnimation();
  }
}
