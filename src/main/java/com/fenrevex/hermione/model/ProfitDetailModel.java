package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;

/**
 * 收益详情
 */
@SuppressWarnings("unused")
public class ProfitDetailModel extends BaseModel {

    /**
     * 类型名称
     */
    @Expose
    public String typeName;

    /**
     * 收益、消费
     */
    @Expose
    public String amount;

    /**
     * 时间
     */
    @Expose
    public long createdTime;

    /**
     * 类型
     */
    @Expose
    public int type;

    /**
     * 对象id
     */
    @Expose
    public long itemId;

}
