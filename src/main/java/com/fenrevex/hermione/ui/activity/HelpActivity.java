/*
 * Help screen with one row per guide topic. Clicking a row opens either GuideActivity with a
 * guide_type, or WebViewActivity with a title and a help page address. Views are bound by
 * ButterKnife after setContentView. onResume shows the manual-share row only when a stored
 * BasisInfoModel exists and reports manual sharing. This check repeats on every resume, so a
 * preference changed while the screen was hidden applies on return.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.model.BasisInfoModel;

/**
 * 帮助
 */
public class HelpActivity extends BaseFragmentActivity {


    @Bind(R.id.upload_share_pic_rl)
    LinearLayout uploadSharePicRl;
    @Bind(R.id.other_question_rl)
    LinearLayout otherQuestionRl;
    @Bind(R.id.screen_shot_ll)
    LinearLayout screen_shot_ll;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;//手动分享
    @Bind(R.id.ll_share_text)
    LinearLayout ll_share_text;//图文分享


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPrefs prefs = AppPrefs.getInstance(this);
        BasisInfoModel mBasisInfoModel = prefs.getBasisInfoModel();
        // A missing model hides the row in the same way a model with manual sharing off does.
        if (null != mBasisInfoModel && mBasisInfoModel.isManualShare()) {
            ll_share.setVisibility(LinearLayout.VISIBLE);
        } else {
            ll_share.setVisibility(LinearLayout.GONE);
        }
    }

    @OnClick(R.id.ll_share_text)
    void shareTextGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("guide_type", GuideActivity.GuideType.GuideTypeShareText);
        // In GuideActivity, true for the ShareText type leads to newShareGuide(false).
        intent.putExtra("isFromHelpComeInForManual", true);
        startActivity(intent);
    }

    @OnClick(R.id.ll_share)
    void shareGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("guide_type", GuideActivity.GuideType.GuideTypeManualShare);
        // With this flag true, GuideActivity builds createShareFragment(1).
        intent.putExtra("isFromHelpComeInForManual", true);
        startActivity(intent);
    }

    @OnClick(R.id.upload_share_pic_rl)
    void uploadSharePicGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        // No isFromHelpComeInForManual extra is sent, and GuideActivity's upload branch does not
        // read one.
        intent.putExtra("guide_type", GuideActivity.GuideType.GuideTypeUpload);
        startActivity(intent);
    }

    @OnClick(R.id.other_question_rl)
    void otherQuestionGuide() {
        // The two web rows differ only in the title and link passed under web_title and web_link;
        // both set web_opt_open_externally to false.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_title", "常见问题");
        intent.putExtra("web_link", "https://help.example/help-android.php");
        intent.putExtra("web_opt_open_externally", false);
        startActivity(intent);
    }

    @OnClick(R.id.screen_shot_ll)
    void screen_shot_ll() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_title", "手机截屏教程");
        intent.putExtra("web_link", "https://help.example/help_screenshots.php");
        intent.putExtra("web_opt_open_externally", false);
        startActivity(intent);
    }

}
