/*
 * ButterKnife binder for FollowWxCodeActivity: bind looks up four required views by id, casts them
 * into the target's package-private fields and gives each of the two buttons a click listener
 * built from this binder and the target. unbind clears the same four fields. The description
 * strings name the field, and the method where there is one, for the error findRequiredView raises
 * when a view is absent.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrevex.hermione.R;

public class FollowWxCodeActivity$$ViewBinder<T extends FollowWxCodeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wx_code_iv, "field 'wxCodeIv'");
        target.wxCodeIv = finder.castView(view, R.id.wx_code_iv, "field 'wxCodeIv'");

        view = finder.findRequiredView(source, R.id.wx_code_text, "field 'wxCodeTv'");
        target.wxCodeTv = finder.castView(view, R.id.wx_code_text, "field 'wxCodeTv'");

        view = finder.findRequiredView(source, R.id.save_qrcode_btn, "field 'saveQrCodeBtn' and method 'saveQrCodeBtnOnClicked'");
        target.saveQrCodeBtn = finder.castView(view, R.id.save_qrcode_btn, "field 'saveQrCodeBtn'");
        // The description string pairs this button with saveQrCodeBtnOnClicked; the listener gets
        // both the binder and the target.
        view.setOnClickListener(new SaveQrCodeClickListener(this, target));

        view = finder.findRequiredView(source, R.id.other_qrcode_btn, "field 'otherQrCodeBtn' and method 'otherQrCodeBtnOnClicked'");
        target.otherQrCodeBtn = finder.castView(view, R.id.other_qrcode_btn, "field 'otherQrCodeBtn'");
        view.setOnClickListener(new OtherQrCodeClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.wxCodeIv = null;
        target.wxCodeTv = null;
        target.saveQrCodeBtn = null;
        target.otherQrCodeBtn = null;
    }
}
