/*
 * Aggregates the user's account, profile, wallet and other settings, and persists the whole object
 * through AppPrefs. saveData writes it and fetchData reads it back. clearData marks the user
 * logged out, stores null in place of the model, and posts a StatusEvent on the default EventBus.
 */
package com.fenrevex.hermione.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.EventTypes;

import de.greenrobot.event.EventBus;

/**
 * 用户
 */
@SuppressWarnings("unused")
public class UserModel extends BaseModel {

    // 账号信息
    @Expose
    public AccountModel accountModel;

    // 账号信息
    @Expose
    public AccountInfoModel accountInfoModel;

    // 用户信息
    @Expose
    public UserInfoModel userInfoModel;

    // 现存收益
    @Expose
    public ProfitModel profitModel;

    /**
     * Starts as the error step, so a model whose JSON lacks step reads as an error, not success;
     * withdrawCashStep below works the same way.
     */
    @Expose
    public LoginStep step = LoginStep.LoginStepError;

    // 提现流程步骤
    @Expose
    public WithdrawStep withdrawCashStep = WithdrawStep.WithdrawStepError;

    // 支付宝
    @Expose
    public String alipay;

    @Expose
    public String alipayName;

    @Expose
    public UserOtherModel userOtherModel;

    public void saveData(Context context) {
        AppPrefs.getInstance(context).saveUserModel(this);
    }

    public static UserModel fetchData(Context context) {
        return AppPrefs.getInstance(context).getUserModel();
    }

    /**
     * Always returns null, so a caller can clear its own reference in the same assignment; the
     * logged-out flag and the null model are stored before the event is posted.
     */
    public static UserModel clearData(Context context) {
        AppPrefs.getInstance(context).setLoggedIn(false);
        AppPrefs.getInstance(context).saveUserModel(null);
        EventBus.getDefault().post(new EventTypes.StatusEvent());
        return null;
    }

}
