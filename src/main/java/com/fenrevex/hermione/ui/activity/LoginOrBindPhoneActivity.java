/*
 * Serves both phone login and phone binding, chosen by the boolean is_login extra that the two
 * intent factories set. The user enters a phone number and requests a captcha, which starts a
 * 60-second countdown, then submits. login and bindPhone validate the input before handing the
 * phone and code to their callbacks. Both buttons share one click listener, and sendCaptcha, login
 * and bindPhone are package-visible so it can reach them. The countdown is cancelled before any
 * restart and in onDestroy.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.CountDownTimer;
import com.fenrevex.hermione.helper.Validator;

public class LoginOrBindPhoneActivity extends BaseFragmentActivity {

    private Button actionButton;
    private EditText phoneEdit;
    private EditText captchaEdit;
    Button captchaButton;
    boolean isLogin;

    private CountDownTimer countDownTimer;

    public static Intent createBindPhoneIntent(Context context) {
        // Only the bind path records an analytics event, and it does so when the intent is built
        // rather than when the screen opens.
        MobclickAgent.onEvent(context, "click_leftside_bind_phone");
        Intent intent = new Intent();
        intent.setClass(context, LoginOrBindPhoneActivity.class);
        intent.putExtra("is_login", false);
        return intent;
    }

    public static Intent createLoginIntent(Context context){
        Intent intent = new Intent();
        intent.setClass(context, LoginOrBindPhoneActivity.class);
        intent.putExtra("is_login", true);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_bind_phone);
        // This must run before initViews, which picks the action button's text from isLogin.
        readLoginExtra();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading(false);
    }

    private boolean validateInput() {
        String phoneStr = phoneEdit.getText().toString();
        // Checks run in the order phone, captcha, network. The first failure shows its message and
        // returns false, so only one message appears per attempt.
        if (StringUtils.isEmpty(phoneStr) || !Validator.isValidPhone(phoneStr)) {
            messageBar.show("请确保手机号的正确性", 0, 1);
            return false;
        }
        String captchaStr = captchaEdit.getText().toString();
        if (StringUtils.isEmpty(captchaStr)) {
            messageBar.show("验证码不能为空", 0, 1);
            return false;
        }
        if (!Validator.isNetworkAvailable(this)) {
            messageBar.show("网络未连接", 0, 1);
            return false;
        }
        return true;
    }

    final void bindPhone() {
        if (validateInput()) {
            String phoneStr = phoneEdit.getText().toString();
            String captchaStr = captchaEdit.getText().toString();
            new BindPhoneCallback(this, this).verifyPhoneCode(phoneStr, captchaStr);
        }
    }

    final void login() {
        if (validateInput()) {
            String phoneStr = phoneEdit.getText().toString();
            String captchaStr = captchaEdit.getText().toString();
            new LoginCallback(this, this).loginWithPhone(phoneStr, captchaStr);
        }
    }

    /**
     * One listener instance serves both the action and captcha buttons; field initialisers run
     * during construction, so this already refers to the activity.
     */
    private View.OnClickListener clickListener = new LoginOrBindClickListener(this);

    private void startCountDown() {
        // Cancelling first keeps at most one timer running when a captcha is requested again.
        cancelCountDown();
        // 60000 ms in total with 1000 ms steps gives sixty ticks, one per second.
        countDownTimer = new SmsCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    final void sendCaptcha() {
        String phoneStr = phoneEdit.getText().toString();
        // Unlike validateInput, this needs no captcha. The countdown starts before the request is
        // sent, whatever the request's outcome.
        if (StringUtils.isEmpty(phoneStr) || !Validator.isValidPhone(phoneStr)) {
            messageBar.show("请确保手机号的正确性", 0, 1);
            return;
        }
        if (!Validator.isNetworkAvailable(this)) {
            messageBar.show("网络未连接", 0, 1);
            return;
        }
        startCountDown();

        new CaptchaRequestCallback(this, this).requestPhoneCode(phoneStr);
    }

    private void readLoginExtra() {
        Intent intent = getIntent();
        // A missing extra defaults to false, which puts the screen in bind-phone mode.
        isLogin = intent.getBooleanExtra("is_login",false);
    }

    private void initViews() {
        actionButton = (Button)findViewById(R.id.button);
        captchaEdit = (EditText)findViewById(R.id.et_captcha);
        phoneEdit = (EditText)findViewById(R.id.et_phone_num);
        captchaButton = (Button) findViewById(R.id.btn_captcha);

        if(isLogin){
            actionButton.setText("登录");
        }else{
            actionButton.setText("绑定手机号");
        }
        actionButton.setOnClickListener(clickListener);
        captchaButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so no timer keeps running after the activity is destroyed.
        cancelCountDown();
    }

}
