/*
 * Describes an ad: an image URL, a target URL, and how to open it, decoded by Gson from the JSON
 * strings "0" to "3".
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 广告
 */
@SuppressWarnings("unused")
public class AdModel extends BaseModel {

    /**
     * Null when the JSON has no openType or one matching none of the four names.
     */
    @Expose
    public AdOpenType openType;

    @Expose
    public String url;

    @Expose
    public String imgUrl;

    /**
     * 广告打开方式
     */
    public enum AdOpenType {

        // 0没有 1网页 2本地 3跳转到订单详情
        @SerializedName("0") AdOpenTypeNone,
        @SerializedName("1") AdOpenTypeWeb,
        @SerializedName("2") AdOpenTypeLocal,
        @SerializedName("3") AdOpenTypeOrderDetail,
    }
}
