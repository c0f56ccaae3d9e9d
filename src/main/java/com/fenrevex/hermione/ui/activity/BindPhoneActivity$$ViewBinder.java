/*
 * Binds the views and click handlers of BindPhoneActivity from a given source. bind looks up each
 * view by id, casts it into the matching target field, and sets a click listener on the two
 * buttons that calls the target's handler methods. unbind nulls the same four fields. bind must
 * run before the target touches these fields.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fenrevex.hermione.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is missing from source, so every one
    // of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.phone_num_et, "field 'phoneNumEt'");
    target.phoneNumEt = finder.castView(view, R.id.phone_num_et, "field 'phoneNumEt'");
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'captchaEt'");
    target.captchaEt = finder.castView(view, R.id.captcha_et, "field 'captchaEt'");
    // The description names both a field and a method because this one view fills captchaBtn and
    // also gets the click listener below.
    view = finder.findRequiredView(source, R.id.captcha_btn, "field 'captchaBtn' and method 'fetchCaptchaBtnOnClicked'");
    target.captchaBtn = finder.castView(view, R.id.captcha_btn, "field 'captchaBtn'");
    // DebouncingOnClickListener ignores clicks that come too soon after one it has handled, so a
    // fast double tap runs the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.fetchCaptchaBtnOnClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bind_pone_btn, "field 'bindPhoneBtn' and method 'bindPhoneBtnOnClicked'");
    target.bindPhoneBtn = finder.castView(view, R.id.bind_pone_btn, "field 'bindPhoneBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bindPhoneBtnOnClicked(p0);
        }
      });
  }

  /**
   * Nulls exactly the four fields bind set; the click listeners are not removed from the views.
   */
  @Override public void unbind(T target) {
    target.phoneNumEt = null;
    target.captchaEt = null;
    target.captchaBtn = null;
    target.bindPhoneBtn = null;
  }
}
