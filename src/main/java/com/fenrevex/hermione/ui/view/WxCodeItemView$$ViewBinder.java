/*
 * Butter Knife binder for WxCodeItemView. It finds the QR image and the save button by id, casts
 * each to its field type and assigns it; unbind sets both fields back to null. A missing id makes
 * bind throw.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenrevex.hermione.R;

// Generated code from Butter Knife. Do not modify!
public class WxCodeItemView$$ViewBinder<T extends WxCodeItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrcode_item_iv, "field 'qrCodeIv'");
    target.qrCodeIv = finder.castView(view, R.id.qrcode_item_iv, "field 'qrCodeIv'");
    view = finder.findRequiredView(source, R.id.save_qrcode_item_btn, "field 'saveQrCodeBtn'");
    target.saveQrCodeBtn = finder.castView(view, R.id.save_qrcode_item_btn, "field 'saveQrCodeBtn'");
  }

  @Override public void unbind(T target) {
    target.qrCodeIv = null;
    target.saveQrCodeBtn = null;
  }
}
