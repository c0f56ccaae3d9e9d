/*
 * Describes one withdrawal request: apply time and id, a numeric status with its display text, the
 * amount, a username, and a payment identity.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;

/**
 * 提现Model
 */
public class WithdrawCashModel extends BaseModel {

    @Expose
    public long applyTime;

    @Expose
    public int applyId;

    @Expose
    public String applyStatusText;

    @Expose
    public int applyStatus;

    @Expose
    public String amount;

    @Expose
    public String username;

    @Expose
    public String paymentIdentity;

}
