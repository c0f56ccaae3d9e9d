/*
 * Cancels the fragment's call dialog if one exists, then starts an ACTION_CALL intent for a fixed
 * tel: URI, which places the call directly instead of opening the dialer.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallServiceClickListener implements View.OnClickListener {
  final LeftSideFragment fragment;

  CallServiceClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.callDialog != null) {
      fragment.callDialog.cancel();
    }
    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:010-12345678"));
    fragment.getActivity().startActivity(intent);
  }
}
