/*
 * Item view that shows one QR code image with a save button. The layout is inflated into the view
 * and bound through Butter Knife, then setupView loads the image from a url and wires the button
 * to save that same url.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.AppPrefs;

public class WxCodeItemView extends RelativeLayout {
    @Bind(R.id.qrcode_item_iv)
    ImageView qrCodeIv;
    @Bind(R.id.save_qrcode_item_btn)
    Button saveQrCodeBtn;

    public WxCodeItemView(Context context) {
        super(context);
        initView(null, 0);
    }

    public WxCodeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public WxCodeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Inflated with this view as the root, so ButterKnife.bind can find qrCodeIv and
        // saveQrCodeBtn among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.sample_wx_code_item_view, this);
        ButterKnife.bind(this);
    }

    public void setupView(String url) {
        // Loaded asynchronously with the shared AppPrefs display options.
        ImageLoader.getInstance().displayImage(url, qrCodeIv, AppPrefs.displayOptions);
        // Each call replaces the button's listener, so a reused view saves whichever url was
        // passed last.
        saveQrCodeBtn.setOnClickListener(new SaveQrCodeClickListener(this, url));
    }
}
