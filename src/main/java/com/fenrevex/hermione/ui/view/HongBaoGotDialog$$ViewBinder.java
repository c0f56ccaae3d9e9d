/*
 * ButterKnife binder for HongBaoGotDialog. bind finds three required views, stores them in the
 * dialog's fields and gives each of the two share buttons its own click listener, which holds this
 * binder and the dialog. unbind clears all three fields.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrevex.hermione.R;

public class HongBaoGotDialog$$ViewBinder<T extends HongBaoGotDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hb_got_money_tv, "field 'hbGotMoneyTv'");
    target.hbGotMoneyTv = finder.castView(view, R.id.hb_got_money_tv, "field 'hbGotMoneyTv'");
    view = finder.findRequiredView(source, R.id.hb_share_friend_btn, "field 'hbShareFriendBtn' and method 'hbShareToFriendBtnOnClicked'");
    target.hbShareFriendBtn = finder.castView(view, R.id.hb_share_friend_btn, "field 'hbShareFriendBtn'");
    // findRequiredView fails when the id is missing, so the layout must contain all three views.
    view.setOnClickListener(new HongBaoShareFriendClickListener(this, target));
    view = finder.findRequiredView(source, R.id.hb_share_pyq_btn, "field 'hbSharePyqBtn' and method 'hbShareToPyqBtnOnClicked'");
    target.hbSharePyqBtn = finder.castView(view, R.id.hb_share_pyq_btn, "field 'hbSharePyqBtn'");
    view.setOnClickListener(new HongBaoSharePyqClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.hbGotMoneyTv = null;
    target.hbShareFriendBtn = null;
    target.hbSharePyqBtn = null;
  }
}
