/*
 * Holds notification settings: an integer on/off flag, with start and end times kept as text.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;

/**
 * 其他信息
 */
@SuppressWarnings("unused")
public class UserOtherModel extends BaseModel {

    @Expose
    public int noticeEnable; // 是否开启通知

    @Expose
    public String noticeStartTime; // 开启时间

    @Expose
    public String noticeEndTime; // 结束时间

}
