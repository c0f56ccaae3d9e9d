package com.fenrevex.hermione.model;

/**
 * 其他信息
 */
@SuppressWarnings("unused")
public class UserOtherModel extends BaseModel {

    public int noticeEnable; // 是否开启通知

    public String noticeStartTime; // 开启时间

    public String noticeEndTime; // 结束时间

}
