/*
 * Abstract root of every model, holding the shared step enums that Gson maps from the JSON strings
 * "0", "1", "2" and "-1".
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model基类
 */
public abstract class BaseModel {

    /**
     * 账号信息流程步骤
     */
    public enum LoginStep {

        // 0 成功 1 等待完善账号信息 -1 错误
        @SerializedName("0") LoginStepDidSuccess,
        @SerializedName("1") LoginStepWillUserInfo,
        /**
         * The error step comes as "-1"; LoginStep has no constant for "2", so Gson leaves a step
         * of "2" as null.
         */
        @SerializedName("-1") LoginStepError,
    }

    /**
     * 提现流程步骤
     */
    public enum WithdrawStep {

        // 0 成功 1 等待绑定手机号 2 等待关注码 -1 错误
        @SerializedName("0") WithdrawStepDidSuccess,
        @SerializedName("1") WithdrawStepWillBindPhone,
        @SerializedName("2") WithdrawStepWillFollowCode,
        @SerializedName("-1") WithdrawStepError,
    }
}
