/*
 * Holds an account's profile as Gson fields. Strings default to empty or "0" and interest to an
 * empty list, so these stay non-null when the JSON omits them.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 账号信息
 */
@SuppressWarnings("unused")
public class AccountInfoModel extends BaseModel {

    @Expose
    public String weixinCode = "";

    @Expose
    public String followersCount = "";

    @Expose
    public String age = "0";

    @Expose
    public String industry = "";

    @Expose
    public String area = "";

    @Expose
    public ArrayList<String> interest = new ArrayList<>();

    @Expose
    public String estimatePrice = "0";

    @Expose
    public String accountId = "";

}
