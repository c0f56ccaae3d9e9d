/*
 * Screen where the user enters a phone number, asks for an SMS code, and then submits the number
 * and code together. Both click handlers read the bound EditTexts and check the input and the
 * network before sending anything. When a check fails, they show a message through messageBar and
 * return. The handlers depend on the fields that ButterKnife fills in onCreate.
 */
package com.fenrevex.hermione.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.Validator;
import com.fenrevex.hermione.network.ApiClient;

public class BindPhoneActivity extends BaseFragmentActivity {

    @Bind(R.id.phone_num_et)
    EditText phoneNumEt;
    @Bind(R.id.captcha_et)
    EditText captchaEt;
    @Bind(R.id.captcha_btn)
    Button captchaBtn;
    @Bind(R.id.bind_pone_btn)
    Button bindPhoneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Must come after setContentView, because the binder finds the views in the inflated
        // layout. Until this line runs, the four fields are null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.captcha_btn)
    void fetchCaptchaBtnOnClicked(View v) {
        String phoneNum = phoneNumEt.getText().toString();
        // isEmpty is checked first, so Validator.isValidPhone only sees non-empty text. Either
        // failure shows the same message and sends no request.
        if (StringUtils.isEmpty(phoneNum) || !Validator.isValidPhone(phoneNum)) {
            messageBar.show("请确保手机号的正确性", 0, 1);
            return;
        }
        if (!Validator.isNetworkAvailable(this)) {
            messageBar.show("网络未连接", 0, 1);
            return;
        }
        // The CaptchaTimer gets 60 * 1000 = 60000 ms and a step of 1000 ms. It is started before
        // the code request is sent.
        new CaptchaTimer(this, 60 * 1000L, 1000L).start();
        // A new ApiClient is built on every tap and given this activity.
        ApiClient requester = new ApiClient(this);
        requester.requestPhoneCode(phoneNum);
    }

    @OnClick(R.id.bind_pone_btn)
    void bindPhoneBtnOnClicked(View v) {
        String phoneNum = phoneNumEt.getText().toString();
        // The phone check is repeated here because the number may have been edited after the code
        // was requested.
        if (StringUtils.isEmpty(phoneNum) || !Validator.isValidPhone(phoneNum)) {
            messageBar.show("请确保手机号的正确性", 0, 1);
            return;
        }
        String smsCaptcha = captchaEt.getText().toString();
        // Only emptiness of the SMS code is checked locally.
        if (StringUtils.isEmpty(smsCaptcha)) {
            messageBar.show("验证码不能为空", 0, 1);
            return;
        }
        if (!Validator.isNetworkAvailable(this)) {
            messageBar.show("网络未连接", 0, 1);
            return;
        }
        // BindPhoneCallback receives this activity for both arguments. verifyPhoneCode runs only
        // after all three checks above have passed.
        BindPhoneCallback requester = new BindPhoneCallback(this, this);
        requester.verifyPhoneCode(phoneNum, smsCaptcha);
    }

}
