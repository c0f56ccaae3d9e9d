/*
 * Binds NoticeSettingActivity's four views to its fields. It routes the toggle's checked changes
 * and the time row's clicks to the activity's handler methods, and unbind clears the fields again.
 * Each lookup uses findRequiredView, which fails with the given description if the layout lacks
 * that id. The fields and handlers cannot be private because this class accesses them directly.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cengalabs.flatui.views.FlatToggleButton;
import com.fenrevex.hermione.R;

public class NoticeSettingActivity$$ViewBinder<T extends NoticeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toggle_btn, "field 'toggleButton' and method 'toggleButtonCheckedChanged'");
    target.toggleButton = finder.castView(view, R.id.toggle_btn, "field 'toggleButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.toggleButtonCheckedChanged((FlatToggleButton) button, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.time_setting_rl, "field 'timeSettingRl' and method 'timeSettingRlClicked'");
    target.timeSettingRl = finder.castView(view, R.id.time_setting_rl, "field 'timeSettingRl'");
    // DebouncingOnClickListener ignores a click that follows another before its re-enable runnable
    // has run on the main thread, so a quick double tap opens the time screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.timeSettingRlClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.fromtime_tv, "field 'fromTimeTv'");
    target.fromTimeTv = finder.castView(view, R.id.fromtime_tv, "field 'fromTimeTv'");
    view = finder.findRequiredView(source, R.id.totime_tv, "field 'toTimeTv'");
    target.toTimeTv = finder.castView(view, R.id.totime_tv, "field 'toTimeTv'");
  }

  /**
   * Only the fields are nulled; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.toggleButton = null;
    target.timeSettingRl = null;
    target.fromTimeTv = null;
    target.toTimeTv = null;
  }
}
