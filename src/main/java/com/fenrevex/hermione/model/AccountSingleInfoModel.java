/*
 * Holds a single id and name pair, both strings read from JSON.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;

/**
 * 单个账号信息
 */
@SuppressWarnings("unused")
public class AccountSingleInfoModel extends BaseModel {

    @Expose
    public String id;

    @Expose
    public String name;

}
