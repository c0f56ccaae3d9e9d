/*
 * Binds the notice-time screen's four views into the activity's fields and wires its two row
 * layouts to their click handlers. bind looks up each view by id in the source and casts it to the
 * field's type, and unbind clears the same four fields.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrevex.hermione.R;

public class NoticeTimeSettingActivity$$ViewBinder<T extends NoticeTimeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is missing, and the view local is
    // reused for the second row.
    view = finder.findRequiredView(source, R.id.from_time_rl, "field 'fromTimeRl' and method 'fromTimeRlClicked'");
    target.fromTimeRl = finder.castView(view, R.id.from_time_rl, "field 'fromTimeRl'");
    // The debouncing listener filters rapid repeat taps before it calls the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fromTimeRlClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.to_time_rl, "field 'toTimeRl' and method 'toTimeRlClicked'");
    target.toTimeRl = finder.castView(view, R.id.to_time_rl, "field 'toTimeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTimeRlClicked();
      }
    });
    target.fromTimeTv = finder.castView(finder.<View>findRequiredView(source, R.id.from_time_tv, "field 'fromTimeTv'"), R.id.from_time_tv, "field 'fromTimeTv'");
    target.toTimeTv = finder.castView(finder.<View>findRequiredView(source, R.id.to_time_tv, "field 'toTimeTv'"), R.id.to_time_tv, "field 'toTimeTv'");
  }

  @Override
  public void unbind(T target) {
    target.fromTimeRl = null;
    target.toTimeRl = null;
    target.fromTimeTv = null;
    target.toTimeTv = null;
  }
}
