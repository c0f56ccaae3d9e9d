/*
 * Rebuilds the activity's options menu whenever the drawer opens or closes. On the first opening,
 * it also records in default shared preferences that the user has learned the drawer.
 */
package com.fenrevex.hermione.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class LeftSideDrawerToggle extends ActionBarDrawerToggle {
  final LeftSideFragment fragment;

  LeftSideDrawerToggle(LeftSideFragment fragment, Activity activity, DrawerLayout drawerLayout,
                       int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
    this.fragment = fragment;
  }

  @Override
  public void onDrawerClosed(View drawerView) {
    super.onDrawerClosed(drawerView);
    // The fragment may already be detached when the callback fires; getActivity would then be
    // null, so the work is skipped.
    if (fragment.isAdded()) {
      fragment.getActivity().invalidateOptionsMenu();
    }
  }

  @Override
  public void onDrawerOpened(View drawerView) {
    super.onDrawerOpened(drawerView);
    if (fragment.isAdded()) {
      // drawerLearned guards the write so the preference is stored once per fragment instance;
      // apply saves it asynchronously.
      if (!fragment.drawerLearned) {
        fragment.drawerLearned = true;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        preferences.edit().putBoolean("navigation_drawer_learned", true).apply();
      }
      fragment.getActivity().invalidateOptionsMenu();
    }
  }
}
