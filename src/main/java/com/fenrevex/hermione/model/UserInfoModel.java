/*
 * Holds the user's phone number and nickname, with the login and withdraw steps from BaseModel.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;

/**
 * 用户信息
 */
@SuppressWarnings("unused")
public class UserInfoModel extends BaseModel {

    @Expose
    public String phoneNumber;

    @Expose
    public LoginStep step;

    @Expose
    public String nickname;

    // 提现流程步骤
    @Expose
    public WithdrawStep withdrawCashStep;

}
