/*
 * Dialog that shows the message of a HongBaoModel. When its image is tapped, it logs an analytics
 * event and asks HongBaoOpenCallback to open the hongbao by its id.
 */
package com.fenrevex.hermione.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.model.HongBaoModel;

public class HongBaoDialog extends Dialog {
    @Bind(R.id.hb_chai_iv)
    ImageView chaiHbIv;
    @Bind(R.id.hb_text_tv)
    TextView textHbTv;

    private HongBaoModel model;

    public HongBaoDialog(Context context, int themeResId, HongBaoModel hongBaoModel) {
        super(context, themeResId);
        model = hongBaoModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_hong_bao_dialog);
        // Binding must come after setContentView so the annotated views already exist.
        ButterKnife.bind(this);
        String text = model.msgContent;
        if (!TextUtils.isEmpty(text)) {
            // Turns each literal backslash-n pair into a real line break. Null or empty text
            // leaves the layout's own text in place.
            text = text.replace("\\n", "\r\n");
            textHbTv.setText(text);
        }
    }

    @OnClick(R.id.hb_chai_iv)
    void chaiHbIvOnClicked(View view) {
        MobclickAgent.onEvent(getContext(), "click_chai_hongbao");
        // String concatenation turns the id into the text form that openHongbao takes.
        new HongBaoOpenCallback(this, getContext()).openHongbao("" + model.hongbaoId);
    }
}
