/*
 * Debounced click listener bound by WithdrawCashHeaderView's view binder. Each accepted click
 * calls applyWithdrawBtnOnClicked on the header view, and DebouncingOnClickListener ignores rapid
 * repeat taps.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WithdrawApplyClickListener extends DebouncingOnClickListener {
    final WithdrawCashHeaderView$$ViewBinder binder;
    final WithdrawCashHeaderView headerView;

    WithdrawApplyClickListener(WithdrawCashHeaderView$$ViewBinder binder, WithdrawCashHeaderView headerView) {
        this.binder = binder;
        this.headerView = headerView;
    }

    @Override
    public void doClick(View view) {
        headerView.applyWithdrawBtnOnClicked(view);
    }
}
