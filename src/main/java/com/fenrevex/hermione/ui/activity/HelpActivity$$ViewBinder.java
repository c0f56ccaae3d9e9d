/*
 * ButterKnife binder for HelpActivity's five LinearLayout rows. Each block finds the required
 * view, casts it into the target's field and sets a click listener built from this binder and the
 * target. The description strings name the click methods uploadSharePicGuide, otherQuestionGuide,
 * screen_shot_ll, shareGuide and shareTextGuide. Any of the five ids missing from the bound
 * hierarchy makes findRequiredView fail.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenrevex.hermione.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.upload_share_pic_rl, "field 'uploadSharePicRl' and method 'uploadSharePicGuide'");
        target.uploadSharePicRl = finder.castView(view, R.id.upload_share_pic_rl, "field 'uploadSharePicRl'");
        // The listener receives the target so the click reaches the activity's method named in the
        // description string.
        view.setOnClickListener(new HelpUploadGuideClickListener(this, target));

        view = finder.findRequiredView(source, R.id.other_question_rl, "field 'otherQuestionRl' and method 'otherQuestionGuide'");
        target.otherQuestionRl = finder.castView(view, R.id.other_question_rl, "field 'otherQuestionRl'");
        view.setOnClickListener(new HelpOtherQuestionClickListener(this, target));

        view = finder.findRequiredView(source, R.id.screen_shot_ll, "field 'screen_shot_ll' and method 'screen_shot_ll'");
        target.screen_shot_ll = finder.castView(view, R.id.screen_shot_ll, "field 'screen_shot_ll'");
        view.setOnClickListener(new HelpScreenShotClickListener(this, target));

        view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'shareGuide'");
        target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
        view.setOnClickListener(new HelpManualShareClickListener(this, target));

        view = finder.findRequiredView(source, R.id.ll_share_text, "field 'll_share_text' and method 'shareTextGuide'");
        target.ll_share_text = finder.castView(view, R.id.ll_share_text, "field 'll_share_text'");
        view.setOnClickListener(new HelpShareTextClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the five field references are cleared; the listeners set in bind stay on the views.
        target.uploadSharePicRl = null;
        target.otherQuestionRl = null;
        target.screen_shot_ll = null;
        target.ll_share = null;
        target.ll_share_text = null;
    }
}
