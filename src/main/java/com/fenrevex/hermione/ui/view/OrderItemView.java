/*
 * Renders one order row. setupView sets the share tag, title, avatar, a status line, the price,
 * the creation time and, in debug mode, an id line. The status text comes from the quality-check
 * state first and the order state second. For some states, showShareCountdown and
 * showRemainingUploadTime turn server time and stored seconds into a countdown. Colours,
 * strike-through and visibilities are set on both branches, so calling setupView again on the same
 * view with another order leaves none of the earlier settings.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.TimeUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.DeviceUtil;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.model.OrderModel;

import java.text.SimpleDateFormat;

/**
 * 订单列表项视图
 */
public class OrderItemView extends LinearLayout {

    private ImageView shareTagView;
    private TextView titleView;
    private TextView statusView;
    private TextView amountView;
    private TextView createdTimeView;
    private TextView orderIdView;
    private RoundedImageView avatarView;

    public OrderItemView(Context context) {
        super(context);
        initViews(null, 0);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);
    }

    private void initViews(AttributeSet attrs, int defStyle) {
        // Inflates the row layout into this view before the lookups below.
        LayoutInflater.from(getContext()).inflate(R.layout.sample_order_item_view, this);

        shareTagView = (ImageView) findViewById(R.id.iv_share_text_tag);
        titleView = (TextView) findViewById(R.id.item_title);
        statusView = (TextView) findViewById(R.id.item_status);
        amountView = (TextView) findViewById(R.id.item_amount);
        createdTimeView = (TextView) findViewById(R.id.item_created_time);
        orderIdView = (TextView) findViewById(R.id.order_id_tv);
        avatarView = (RoundedImageView) findViewById(R.id.item_avatar);
    }

    private void showRemainingUploadTime(OrderModel order) {
        // End time is in seconds and is scaled to milliseconds to match server time.
        long leftMillis = (order.uploadScreenshotEndTime * 1000L) - DeviceUtil.getServerTime(getContext());

        // For example, an end time of 1,000 s against a server time of 900,000 ms leaves 100,000
        // ms. Zero or less shows the fixed "ended" text.
        if (leftMillis > 0) {
            statusView.setText("\u5269\u4f59\u4f20\u56fe\u65f6\u95f4\uff1a" + DeviceUtil.formatDuration(leftMillis));
        } else {
            statusView.setText("\u4f20\u56fe\u65f6\u95f4\u5df2\u7ed3\u675f");
        }
    }

    /**
     * Countdown ends at (uploadDelay + sharedTime) seconds, e.g. 1000 s + 600 s gives 1,600,000
     * ms. After that, the remaining upload time is shown.
     */
    private void showShareCountdown(OrderModel order) {
        // uploadDelay is in seconds, matching the scaling on the next line.
        long uploadDelay = AppPrefs.getInstance(getContext()).uploadDelay;

        long uploadStartTime = uploadDelay * 1000L + order.sharedTime * 1000L;

        long countDownTime = uploadStartTime - DeviceUtil.getServerTime(getContext());
        if (countDownTime > 0) {
            statusView.setText("\u8ddd\u622a\u56fe\u5f00\u59cb\u65f6\u95f4\uff1a" + DeviceUtil.formatDuration(countDownTime));
        } else {
            showRemainingUploadTime(order);
        }
    }

    public void setupView(OrderModel order) {
        // INVISIBLE keeps the tag's space, so the title does not shift.
        if (order.supportShareText) {
            shareTagView.setVisibility(View.VISIBLE);
        } else {
            shareTagView.setVisibility(View.INVISIBLE);
        }
        titleView.setText(order.title);

        ImageLoader.getInstance().displayImage(order.imgUrl, avatarView, AppPrefs.displayOptions);
        //加载头像

        statusView.setTextColor(getResources().getColor(R.color.hermione_main_color));
        // The colour was just reset because the upload-pending branch below turns it blue.
        // Quality-check states are tested first, so they take precedence over any order status.
        if (order.qcStatus == OrderModel.QCState.QCStateWillExe) {
            statusView.setText(order.statusText);
        } else if (order.qcStatus == OrderModel.QCState.QCStateDidSuccess) {
            statusView.setText(order.qcStatusText);
        } else if (order.qcStatus == OrderModel.QCState.QCStateDidFailure) {
            statusView.setText(order.qcStatusText);
        } else if (order.status == OrderModel.OrderState.OrderStateWillExe||
                order.status == OrderModel.OrderState.OrderStateWillGrabOrder) {

            // Long campaigns show the server's status text without a countdown.
            if (order.campaignType == OrderModel.CampaignType.CampaignTypeLong) {
                statusView.setText(order.statusText);
            } else {
                // Time left to share, in ms. The countdown shows only inside the last
                // countDownTime seconds. With 300 s left and countDownTime 600, 300,000 < 600,000,
                // so the countdown appears; with 900 s left, the plain status text shows.
                long leftShareTime = order.endTime * 1000L - DeviceUtil.getServerTime(getContext());

                if(leftShareTime<order.countDownTime*1000L){
                    // Once the end time has passed, the value is negative, so it lands here
                    // whenever countDownTime is not negative.
                    if (leftShareTime > 0)
                        statusView.setText("\u5269\u4f59\u5206\u4eab\u65f6\u95f4\uff1a"+ DeviceUtil.formatDuration(leftShareTime));
                    else
                        statusView.setText("\u5206\u4eab\u65f6\u95f4\u5df2\u7ed3\u675f");
                }else{
                    statusView.setText(order.statusText);
                }
            }
        } else if(order.status == OrderModel.OrderState.OrderStateDidSharedWillUpload){
            statusView.setTextColor(getResources().getColor(R.color.hermione_blue_color));
            // Dividing by 60 makes shakeTime positive only when uploadDelay is at least 60, so
            // smaller values go straight to the upload time.
            long shakeTime = AppPrefs.getInstance(getContext()).uploadDelay/60;
            if (shakeTime > 0) {
                showShareCountdown(order);
            } else {
                showRemainingUploadTime(order);
            }
         }else{
            statusView.setText(order.statusText);
        }


        amountView.setText(UserStatusHelper.formatAmount(order.price));

        // Orders that were not uploaded or failed quality check show the price struck through in
        // the light colour. The else branch resets the paint flags so a reused view loses the
        // strike-through.
        if (order.status == OrderModel.OrderState.OrderStateDidNotUpload ||
                order.qcStatus == OrderModel.QCState.QCStateDidFailure) {
            amountView.setTextColor(getResources().getColor(R.color.hermione_light_color));
            amountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            amountView.setTextColor(getResources().getColor(R.color.hermione_main_color));
            amountView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        // createdTime is in seconds and is scaled to milliseconds for TimeUtils.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        createdTimeView.setText(TimeUtils.getTime(order.createdTime * 1000L, formater));
        createdTimeView.setTextColor(getResources().getColor(R.color.hermione_light_color));

        // For these in-progress states, INVISIBLE rather than GONE keeps the time's space in the
        // row.
        if(order.status == OrderModel.OrderState.OrderStateWillExe
                || order.status == OrderModel.OrderState.OrderStateDidSharedWillUpload
                || order.status == OrderModel.OrderState.OrderStateWillGrabOrder){
            createdTimeView.setVisibility(View.INVISIBLE);
        }else{
            createdTimeView.setVisibility(View.VISIBLE);
        }

        // In debug mode, a line lists the account, order and campaign ids plus the enum indexes of
        // both statuses.
        if(AppPrefs.getInstance(getContext()).isDebugOn()){
            orderIdView.setText("aid:"+order.accountId+"_"+"oid:"+order.orderId+"_"
                        +"cid:"+order.campaignId+"_oSt:"+order.status.getIndex()+"_qcSt:"+order.qcStatus.getIndex());
            orderIdView.setVisibility(VISIBLE);
        } else{
            orderIdView.setVisibility(View.GONE);
        }
    }
}
