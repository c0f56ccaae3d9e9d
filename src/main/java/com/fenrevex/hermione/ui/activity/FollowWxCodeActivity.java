/*
 * Shows a WeChat QR code image and lets the user either save it as a file or open
 * WxCodeListActivity. The fields are filled by ButterKnife in onCreate. Saving logs an analytics
 * event, reads the image view's drawing cache, writes it with BitmapUtils.saveBitmap and reports
 * the outcome through messageBar.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.BitmapUtils;

import java.io.File;

public class FollowWxCodeActivity extends BaseFragmentActivity {

    @Bind(R.id.wx_code_iv)
    ImageView wxCodeIv;
    @Bind(R.id.wx_code_text)
    TextView wxCodeTv;
    @Bind(R.id.save_qrcode_btn)
    Button saveQrCodeBtn;
    @Bind(R.id.other_qrcode_btn)
    Button otherQrCodeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_wx_code);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.save_qrcode_btn)
    void saveQrCodeBtnOnClicked(final View view) {

        MobclickAgent.onEvent(this, "click_save_qrcode");

        // Get the view data
        wxCodeIv.setDrawingCacheEnabled(true);
        Bitmap bitmap = wxCodeIv.getDrawingCache();
        final File file = BitmapUtils.saveBitmap(this, bitmap);
        // A null file means the save failed. On success, a runnable is posted on the button's
        // handler to run 500 ms later.
        if (file != null) {
            messageBar.show("二维码保存成功！");
            saveQrCodeBtn.postDelayed(new FollowWxCodeFinishRunnable(this), 500);
        } else {
            messageBar.show("二维码保存失败，请稍后再试！", 0, 1);
        }
        wxCodeIv.setDrawingCacheEnabled(false);
    }

    @OnClick(R.id.other_qrcode_btn)
    void otherQrCodeBtnOnClicked(final View view) {

        Intent mIntent = new Intent(this, WxCodeListActivity.class);
        startActivity(mIntent);
    }
}
