/*
 * Header that shows the stored user's lost income as a formatted amount. The amount is read once,
 * when the view is built.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.helper.UserStatusHelper;

public class LostProfitOrderListHeaderView extends LinearLayout {
    private TextView totalProfitTv;


    public LostProfitOrderListHeaderView(Context context) {
        super(context);
        initView(null, 0);
    }

    public LostProfitOrderListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public LostProfitOrderListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.sample_lost_profit_order_list_header_view, this);
        totalProfitTv = (TextView) findViewById(R.id.total_profit_tv);

        // Read only during construction, so later changes to the stored user do not update this
        // header.
        UserModel userModel = UserModel.fetchData(getContext());
        if (userModel != null && userModel.profitModel != null) {
            totalProfitTv.setText(UserStatusHelper.formatAmount(userModel.profitModel.lostIncome));
        } else {
            // With no user or no profit data, "0.00" goes through the same formatting as a real
            // amount.
            totalProfitTv.setText(UserStatusHelper.formatAmount("0.00"));
        }
    }

}
