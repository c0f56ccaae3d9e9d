/*
 * Empty click handler: a tap reaches onClick and nothing happens.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
  final LeftSideFragment fragment;

  PlaceholderClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {

  }
}
