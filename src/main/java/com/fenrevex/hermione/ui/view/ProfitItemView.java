/*
 * Renders one profit-detail row. setupView writes the type name, a formatted creation time and the
 * amount. It colours the amount green and shows the arrow only for entries whose type is 4.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.model.ProfitDetailModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 收益详细列表项视图
 */
public class ProfitItemView extends LinearLayout {

    private TextView titleView;
    private TextView timeView;
    private TextView amountView;
    private ImageView arrowView;

    public ProfitItemView(Context context) {
        super(context);
        initViews(null, 0);
    }

    public ProfitItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    public ProfitItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);
    }

    private void initViews(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.sample_profit_item_view, this);

        titleView = (TextView) findViewById(R.id.item_title);
        timeView = (TextView) findViewById(R.id.item_time);
        amountView = (TextView) findViewById(R.id.item_amount);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
    }

    public void setupView(ProfitDetailModel profit){
        titleView.setText(profit.typeName);
        // createdTime is in seconds. A value of 0 stays 0 after scaling, and formatTime turns it
        // into an empty string.
        timeView.setText(formatTime(profit.createdTime * 1000L));
        amountView.setText(UserStatusHelper.formatAmount(profit.amount));
        // Type 4 gets the green amount and a visible arrow. All other types reset to the main
        // colour with the arrow INVISIBLE, which keeps its space.
        if(profit.type == 4) {
            amountView.setTextColor(getResources().getColor(R.color.textcolor_green));
            arrowView.setVisibility(View.VISIBLE);
        }else {
            amountView.setTextColor(getResources().getColor(R.color.hermione_main_color));
            arrowView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Formats a millisecond timestamp as year-month-day hour:minute in the default time zone. For
     * example, 0 returns "" instead of the epoch date.
     */
    private String formatTime(long timestamp) {
        if (0 == timestamp) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date = new Date(timestamp);

        return format.format(date);
    }
}
