/*
 * Binds the four form views of WithdrawCashHeaderView by id and attaches a
 * WithdrawApplyClickListener, built from this binder and the target, to the apply button. unbind
 * clears the same fields.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrevex.hermione.R;

public class WithdrawCashHeaderView$$ViewBinder<T extends WithdrawCashHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that includes the description string when the id is missing
    // from source; castView casts to the field's type.
    view = finder.findRequiredView(source, R.id.alipay_account_et, "field 'alipayAccountEt'");
    target.alipayAccountEt = finder.castView(view, R.id.alipay_account_et, "field 'alipayAccountEt'");
    view = finder.findRequiredView(source, R.id.alipay_name_et, "field 'alipayNameEt'");
    target.alipayNameEt = finder.castView(view, R.id.alipay_name_et, "field 'alipayNameEt'");
    view = finder.findRequiredView(source, R.id.withdraw_cash_et, "field 'withdrawCashEt'");
    target.withdrawCashEt = finder.castView(view, R.id.withdraw_cash_et, "field 'withdrawCashEt'");
    view = finder.findRequiredView(source, R.id.apply_withdraw_btn, "field 'applyWithdrawBtn' and method 'applyWithdrawBtnOnClicked'");
    target.applyWithdrawBtn = finder.castView(view, R.id.apply_withdraw_btn, "field 'applyWithdrawBtn'");
    // view still holds the apply button found just above.
    view.setOnClickListener(new WithdrawApplyClickListener(this,target));
  }

  /**
   * Nulls the fields so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.alipayAccountEt = null;
    target.alipayNameEt = null;
    target.withdrawCashEt = null;
    target.applyWithdrawBtn = null;
  }
}
