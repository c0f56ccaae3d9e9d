/*
 * Describes the server's answer on app updates: package name, version, build, creation time,
 * download page, and tips. It also gives how urgent the update is, decoded from "0", "1" or "2".
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 更新信息
 */
@SuppressWarnings("unused")
public class UpgradeModel extends BaseModel {

    /**
     * 工程包名
     */
    @Expose
    public String pkgName;

    /**
     * 版本号
     */
    @Expose
    public String version;

    /**
     * 编译号
     */
    @Expose
    public String build;

    /**
     * 创建时间
     */
    @Expose
    public String createTime;

    /**
     * 新版本下载页面
     */
    @Expose
    public String upgradePath;

    /**
     * 更新重要性
     */
    @Expose
    public UpgradeType type;

    /**
     * 更新提示信息
     */
    @Expose
    public ArrayList<String> upgradeTips;

    /**
     * 升级类型
     */
    public enum UpgradeType {

        // 0不用升级，1有新版本可升级， 2需升级
        @SerializedName("0") YIUpgradeTypeNone,
        /**
         * A missing or unknown type leaves the field null, and switching on a null enum throws, so
         * callers need a null check.
         */
        @SerializedName("1") YIUpgradeTypeOptional,
        @SerializedName("2") YIUpgradeTypeMandatory,
    }
}
