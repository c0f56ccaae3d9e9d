/*
 * Holds the logged-in account as Gson fields: id, WeChat profile, token, phone, promotion code, QR
 * image, and the login and withdraw step enums. It can also report whether a WeChat profile is
 * bound.
 */
package com.fenrevex.hermione.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/**
 * 账号
 */
@SuppressWarnings("unused")
public class AccountModel extends BaseModel {

    // 账號ID
    @Expose
    public String accountId;

    // 微信昵称
    @Expose
    public String nickname;

    // 微信头像
    @Expose
    public String avatar;

    // 用户令牌
    @Expose
    public String token;

    // 当前流程
    @Expose
    public LoginStep step;

    // 提现流程步骤
    @Expose
    public WithdrawStep withdrawCashStep;

    // 手机号码
    @Expose
    public String phoneNumber;

    // 推广码
    @Expose
    public String promotionCode;

    // 二维码图片
    @Expose
    public String qrCodeFullPath;

    /**
     * Both nickname and avatar must be non-empty; TextUtils.isEmpty treats null and "" alike, so a
     * null nickname returns false.
     */
    public boolean isBindWeiXin() {
        return !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(avatar);
    }
}
