/*
 * Describes one red packet: its type decoded from "0" to "2", an integer status and id, a message,
 * and an amount kept as text.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 红包
 */
@SuppressWarnings("unused")
public class HongBaoModel extends BaseModel {

    /**
     * Null when the JSON has no type or one outside "0" to "2".
     */
    @Expose
    public HongBaoType hongbaoType;

    @Expose
    public int status;

    @Expose
    public String msgContent;

    @Expose
    public String amount;

    @Expose
    public int hongbaoId;

    public enum HongBaoType {
        @SerializedName("0") HongBaoNone,
        @SerializedName("1") HongBaoTypeNormal,
        @SerializedName("2") HongBaoTypeFanYong,
    }
}
