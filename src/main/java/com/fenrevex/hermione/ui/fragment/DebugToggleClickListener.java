/*
 * Toggles the stored debug flag when the view is tapped nine times within 2.5 seconds, then
 * updates the fragment's debug label and shows a toast for the new state.
 */
package com.fenrevex.hermione.ui.fragment;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.DebugLog;

class DebugToggleClickListener implements View.OnClickListener {

  final LeftSideFragment fragment;

  /**
   * Uptimes of the last nine taps, oldest first; a 0 means that slot holds no tap yet.
   */
  long[] tapTimes = new long[9];

  DebugToggleClickListener(LeftSideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
    tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
    for (int i = 0; i < tapTimes.length; i++) {
      DebugLog.log(i + " - " + tapTimes[i] + " - " + SystemClock.uptimeMillis());
    }
    // The oldest of the nine taps must be under 2500 ms old; with fewer than nine taps, slot 0 is
    // still 0 and fails once uptime passes 2500 ms.
    if (tapTimes[0] > SystemClock.uptimeMillis() - 2500) {
      if (AppPrefs.getInstance(fragment.getActivity()).isDebugOn()) {
        AppPrefs.getInstance(fragment.getActivity()).setDebugOn(false);
        fragment.debugText.setText("");
        Toast.makeText(fragment.getActivity(), "看不到任务ID啦", Toast.LENGTH_SHORT).show();
      } else {
        AppPrefs.getInstance(fragment.getActivity()).setDebugOn(true);
        fragment.debugText.setText("debug on");
        Toast.makeText(fragment.getActivity(), "可以看任务ID啦", Toast.LENGTH_SHORT).show();
      }
      // Clearing the window means another full nine taps are needed to toggle again.
      tapTimes = new long[9];
    }
  }
}
