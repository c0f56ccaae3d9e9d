/*
 * Forwards a long press to the fragment's handleLongClick, whose return value tells Android
 * whether the long click was consumed.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;

class LeftSideLongClickListener implements View.OnLongClickListener {
  final LeftSideFragment fragment;

  LeftSideLongClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onLongClick(View view) {
    return fragment.handleLongClick();
  }
}
