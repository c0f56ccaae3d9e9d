/*
 * Holds the app's basic setup data from the server. It gives separate WeChat app entries for login
 * and for sharing, the QR code list and path, the red packet price, and the login mode. It also
 * holds an integer flag for manual sharing.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 基础信息，登录跟分享用的微信应用信息分别传过来
 */
@SuppressWarnings("unused")
public class BasisInfoModel extends BaseModel {

    @Expose
    public int manualShare;

    @Expose
    public ArrayList<String> qrCodeList;

    @Expose
    public String qrCodeFullPath;

    @Expose
    public WxAppModel wxAppLogin;

    @Expose
    public WxAppModel wxAppShare;

    @Expose
    public String hongbaoPrice; // 红包价格

    @Expose
    public LoginType loginType; // 登录方式

    public enum LoginType {
        // 0 没有 1 微信 2 手机号码
        @SerializedName("0") LoginTypeNone,
        @SerializedName("1") LoginTypeWeiXin,
        @SerializedName("2") LoginTypePhone,
    }

    /**
     * 是否手动分享
     */
    public boolean isManualShare() {
        // True only when the flag is exactly 1; 0, 2 or any other number returns false.
        return manualShare == 1;
    }

}
