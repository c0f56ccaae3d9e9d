package com.fenrevex.hermione.helper;

import android.content.Context;

import com.fenrevex.hermione.model.BaseModel;
import com.fenrevex.hermione.model.UserModel;

import java.util.Locale;

public class UserStatusHelper {

    /**
     * Bit flags from the stored user: 0x08 user info needed, 0x40 phone binding needed, 0x80
     * following the WeChat code needed, 0x100 may withdraw.
     */
    public static int getUserStatus(Context context) {
        UserModel user = UserModel.fetchData(context);
        int status = 0;
        if (user.step == BaseModel.LoginStep.LoginStepWillUserInfo) {
            status |= 0x08;
        }
        if (user.withdrawCashStep == BaseModel.WithdrawStep.WithdrawStepWillBindPhone) {
            status |= 0x40;
        } else if (user.withdrawCashStep == BaseModel.WithdrawStep.WithdrawStepWillFollowCode) {
            status |= 0x80;
        } else if (user.withdrawCashStep == BaseModel.WithdrawStep.WithdrawStepDidSuccess) {
            status |= 0x100;
        }
        return status;
    }

    // "12.5" -> "¥12.50"; a missing or non-numeric amount shows as ¥0.00.
    public static String formatAmount(String amount) {
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (Exception e) {
            value = 0;
        }
        return "¥" + String.format(Locale.US, "%.2f", value);
    }
}
