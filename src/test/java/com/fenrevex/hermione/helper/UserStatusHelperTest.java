/*
 * Checks UserStatusHelper. getUserStatus reads the saved UserModel and returns bit flags for its
 * login and withdraw steps. formatAmount renders amount strings for display.
 */
package com.fenrevex.hermione.helper;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.model.BaseModel;
import com.fenrevex.hermione.model.UserModel;

import org.junit.Test;

import static org.junit.Assert.*;

public class UserStatusHelperTest extends AppTestCase {

    /**
     * Saves a user with only these two steps set and reads the status back from storage; each call
     * overwrites the previous user.
     */
    private int status(BaseModel.LoginStep step, BaseModel.WithdrawStep withdrawStep) {
        UserModel user = new UserModel();
        user.step = step;
        user.withdrawCashStep = withdrawStep;
        user.saveData(app());
        return UserStatusHelper.getUserStatus(app());
    }

    @Test
    public void bitsFollowTheStoredSteps() {
        // Before login succeeds, 0x08 and 0x40 combine to 0x48. After it succeeds, one withdraw
        // bit is set alone: 0x80 or 0x100. Error steps give 0.
        assertEquals(0x08 | 0x40, status(BaseModel.LoginStep.LoginStepWillUserInfo, BaseModel.WithdrawStep.WithdrawStepWillBindPhone));
        assertEquals(0x80, status(BaseModel.LoginStep.LoginStepDidSuccess, BaseModel.WithdrawStep.WithdrawStepWillFollowCode));
        assertEquals(0x100, status(BaseModel.LoginStep.LoginStepDidSuccess, BaseModel.WithdrawStep.WithdrawStepDidSuccess));
        assertEquals(0, status(BaseModel.LoginStep.LoginStepError, BaseModel.WithdrawStep.WithdrawStepError));
    }

    @Test
    public void amountsShowAsYuanWithTwoDecimals() {
        assertEquals("\u00a512.50", UserStatusHelper.formatAmount("12.5"));
        // "12.5" is padded to two decimals after the currency sign; null gives a zero amount.
        assertEquals("\u00a50.00", UserStatusHelper.formatAmount(null));
    }
}
