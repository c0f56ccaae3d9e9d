/*
 * Holds one WeChat app's id and secret; BasisInfoModel keeps one such entry for login and one for
 * sharing.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;

/**
 * WX
 */
@SuppressWarnings("unused")
public class WxAppModel extends BaseModel {

    @Expose
    public String appId;

    @Expose
    public String appSecret;

}
