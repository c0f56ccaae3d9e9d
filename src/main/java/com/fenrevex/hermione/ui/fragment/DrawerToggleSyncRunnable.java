package com.fenrevex.hermione.ui.fragment;

class DrawerToggleSyncRunnable implements Runnable {
  final LeftSideFragment fragment;

  DrawerToggleSyncRunnable(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // The drawer toggle must be set on the fragment before this runnable runs.
    fragment.drawerToggle.syncState();
  }
}
