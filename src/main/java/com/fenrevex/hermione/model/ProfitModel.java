/*
 * Holds wallet totals as strings that each default to "0", so a total the JSON omits reads as zero
 * text rather than null.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;

/**
 * 我的钱包
 */
@SuppressWarnings("unused")
public class ProfitModel extends BaseModel {

    @Expose
    public String totalIncome = "0";

    @Expose
    public String totalWithdrawCash = "0";

    @Expose
    public String lostIncome = "0";

    @Expose
    public String withdrawCash = "0";

    @Expose
    public String balance = "0";

}
