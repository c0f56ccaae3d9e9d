package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 菜单项
 */
@SuppressWarnings("unused")
public class MenuItemModel extends BaseModel {

    public static final String ACCOUNT_INFO    = "emma://account_info";
    public static final String QUESTION        = "emma://qa";
    public static final String INVITE_FRIEND   = "emma://invite_friend";
    public static final String COOPERATION     = "emma://cooperation";
    public static final String MY_WALLET       = "emma://my_wallet";

    @Expose
    public String url;

    @Expose
    public String pic;

    @Expose
    public String text;

    @Expose
    public Type type;

    @Expose
    public int login;

    /**
     * Returns true only for login == 1; isBindPhoneView returns true only for 2, so at most one
     * holds, and 0 makes both false.
     */
    public boolean isLoginView() {
        return login == 1;
    }

    public boolean isBindPhoneView() {
        return login == 2;
    }

    public int defaultPicResource;

    /**
     * Gson uses this no-argument constructor, which leaves every field at its default.
     */
    public MenuItemModel() {
    }

    public MenuItemModel(int defaultPicResource, Type type, int login, String text, String url) {
        this.defaultPicResource = defaultPicResource;
        this.type = type;
        this.login = login;
        this.text = text;
        this.url = url;
    }

    public enum Type {
        // 1 Native 2 webview
        @SerializedName("1") Native,
        @SerializedName("2") WebView,
    }
}
