/*
 * Switches the server type between 1 and 2 after nine taps within 2.5 seconds, using the same
 * sliding tap window as the debug toggle. Each switch updates the environment label and shows a
 * toast. It then logs out, clears the stored user and refreshes the fragment's views.
 */
package com.fenrevex.hermione.ui.fragment;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.fenrevex.hermione.core.HermioneApplication;
import com.fenrevex.hermione.helper.AppInfo;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.network.ApiClient;

class EnvSwitchClickListener implements View.OnClickListener {

  final LeftSideFragment fragment;

  long[] tapTimes = new long[9];

  EnvSwitchClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
    tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
    if (tapTimes[0] > SystemClock.uptimeMillis() - 2500) {
      // Only a stored 2 flips to 1; any other value, 1 included, becomes 2.
      if (AppPrefs.getInstance(fragment.getActivity()).getServerType() == 2) {
        AppPrefs.getInstance(fragment.getActivity()).setServerType(1);
        fragment.envText.setText(AppInfo.getVersionName(fragment.getActivity()));
        Toast.makeText(fragment.getActivity(), "现在是线上环境", Toast.LENGTH_SHORT).show();
      } else {
        AppPrefs.getInstance(fragment.getActivity()).setServerType(2);
        fragment.envText.setText(HermioneApplication.channel + " " + AppInfo.getVersionName(fragment.getActivity()));
        Toast.makeText(fragment.getActivity(), "现在是trunk环境", Toast.LENGTH_SHORT).show();
      }
      tapTimes = new long[9];
      // Every switch, in either direction, ends the session: logout, cleared user data and
      // refreshed views.
      new ApiClient(fragment.getActivity()).logout();
      fragment.userModel = UserModel.clearData(fragment.getActivity());
      fragment.refreshViews();
    }
  }
}
