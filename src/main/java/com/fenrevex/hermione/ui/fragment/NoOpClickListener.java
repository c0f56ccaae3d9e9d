/*
 * Ignores every tap; setting it still marks the view clickable and consumes clicks.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
  final LeftSideFragment fragment;

  NoOpClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {

  }
}
