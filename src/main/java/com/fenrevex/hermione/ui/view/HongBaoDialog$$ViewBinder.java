/*
 * ButterKnife binder for HongBaoDialog. bind finds the two required views in the source, stores
 * them in the dialog's fields and attaches a click listener to the open image. unbind sets both
 * fields back to null.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrevex.hermione.R;

public class HongBaoDialog$$ViewBinder<T extends HongBaoDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hb_chai_iv, "field 'chaiHbIv' and method 'chaiHbIvOnClicked'");
    target.chaiHbIv = finder.castView(view, R.id.hb_chai_iv, "field 'chaiHbIv'");
    view.setOnClickListener(new HongBaoOpenClickListener(this, target));
    view = finder.findRequiredView(source, R.id.hb_text_tv, "field 'textHbTv'");
    target.textHbTv = finder.castView(view, R.id.hb_text_tv, "field 'textHbTv'");
  }

  @Override public void unbind(T target) {
    target.chaiHbIv = null;
    target.textHbTv = null;
  }
}
