/*
 * Butter Knife binder for WithdrawCashItemView. bind looks up four views by id in the source and
 * assigns them to the target's fields, and unbind clears those fields so the target stops holding
 * the views.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrevex.hermione.R;

// Generated code from Butter Knife. Do not modify!
public class WithdrawCashItemView$$ViewBinder<T extends WithdrawCashItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout and names the field in
    // its message; castView casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.apply_code_tv, "field 'applyCodeTv'");
    target.applyCodeTv = finder.castView(view, R.id.apply_code_tv, "field 'applyCodeTv'");
    view = finder.findRequiredView(source, R.id.apply_time_tv, "field 'applyTimeTv'");
    target.applyTimeTv = finder.castView(view, R.id.apply_time_tv, "field 'applyTimeTv'");
    // statusTv is bound to apply_get_money_tv, so the field name and the id differ. Any id change
    // must match the @Bind on the field.
    view = finder.findRequiredView(source, R.id.apply_get_money_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.apply_get_money_tv, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.withdraw_cash_tv, "field 'cashTv'");
    target.cashTv = finder.castView(view, R.id.withdraw_cash_tv, "field 'cashTv'");
  }

  @Override public void unbind(T target) {
    target.applyCodeTv = null;
    target.applyTimeTv = null;
    target.statusTv = null;
    target.cashTv = null;
  }
}
