/*
 * Holds one order from the server: ids, share link and text, title and image, several long times,
 * a price, progress, and the execution image list. Three enums describe the order, quality-check
 * and campaign status. Each enum constant is tied to the JSON string of its number and also keeps
 * that number as an int index, so code can compare or store the status numerically. isManualShare
 * reads the integer share flag the same way BasisInfoModel does.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 订单信息
 */
@SuppressWarnings("unused")
public class OrderModel extends BaseModel {

    @Expose
    public long sharedTime;

    @Expose
    public String accountId;

    @Expose
    public String orderId;

    @Expose
    public String campaignId;

    @Expose
    public String sharedLink;

    @Expose
    public String title;

    @Expose
    public String imgUrl;

    @Expose
    public long createdTime;

    /**
     * Null when the JSON has no status or one outside "0" to "10".
     */
    @Expose
    public OrderState status;

    @Expose
    public long endTime;

    @Expose
    public String statusText;

    @Expose
    public QCState qcStatus;

    @Expose
    public String qcStatusText;

    @Expose
    public long countDownTime;

    @Expose
    public CampaignType campaignType;

    @Expose
    public String price;

    @Expose
    public long uploadScreenshotEndTime;

    @Expose
    public int progress;

    @Expose
    public String shareText;

    @Expose
    public ArrayList execImage;

    @Expose
    public boolean supportShareText;    // 是否复制文案

    @Expose
    public int manualShare; // 是否手动分享

    /**
     * True only for a flag of 1; 0 or any other number returns false.
     */
    public boolean isManualShare() {
        return manualShare == 1;
    }

    /**
     * 订单状态
     */
    public enum OrderState {

        @SerializedName("0") OrderStateNone(0),
        @SerializedName("1") OrderStateWillExe(1),
        @SerializedName("2") OrderStateDidRefuse(2),
        @SerializedName("3") OrderStateDidLose(3),
        @SerializedName("4") OrderStateDidSharedWillUpload(4),
        @SerializedName("5") OrderStateDidUpload(5),
        @SerializedName("6") OrderStateDidNotUpload(6),
        @SerializedName("7") OrderStateWillGrabOrder(7),
        @SerializedName("8") OrderStateDidGrabOrderFailure(8),
        @SerializedName("9") OrderStateDidGrabOrderLose(9),
        @SerializedName("10") OrderStateDidGrabOrderRefuse(10),

        ;

        /**
         * Equals the number in the constant's SerializedName, and also its ordinal. For example,
         * OrderStateDidUpload is "5" in JSON and 5 here.
         */
        private int index;

        OrderState(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Writes to the enum constant itself, so the new index is seen wherever that state is used
         * across the whole app.
         */
        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * 质检状态
     */
    public enum QCState {

        // 0 无任务 1等待执行 2已成功 3失败
        @SerializedName("0") QCStateNone(0),
        @SerializedName("1") QCStateWillExe(1),
        @SerializedName("2") QCStateDidSuccess(2),
        @SerializedName("3") QCStateDidFailure(3),
        ;

        /**
         * Same number as the JSON string, for example 3 for QCStateDidFailure.
         */
        private int index;

        QCState(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * 活动类型
     */
    public enum CampaignType {

        @SerializedName("0") CampaignTypeNone(0),
        @SerializedName("1") CampaignTypeCustom(1),
        @SerializedName("2") CampaignTypeLong(2),
        ;

        /**
         * CampaignTypeLong, sent as "2", gives 2; with no setter, these indexes stay fixed.
         */
        private int index;

        CampaignType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

}
