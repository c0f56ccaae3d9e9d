/*
 * Profit list header that inflates its layout and shows the stored user's total income once, at
 * construction. The share-income button starts disabled and the hongbao one enabled; nothing in
 * this class changes them later.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.model.UserModel;

/**
 * 收益详细列表头部视图
 */
public class TotalProfitOrderListHeaderView extends LinearLayout {

    private TextView totalProfitView;

    private Button shareIncomeButton;
    private Button hongbaoIncomeButton;

    /**
     * Only constructors that take an AttributeSet exist for this view.
     */
    public TotalProfitOrderListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    public TotalProfitOrderListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);
    }

    private void initViews(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.sample_total_profit_order_list_header_view, this);

        totalProfitView = (TextView)this.findViewById(R.id.total_profit_tv);
        shareIncomeButton = (Button)this.findViewById(R.id.btn_share_income);
        hongbaoIncomeButton = (Button)this.findViewById(R.id.btn_hongbao_income);
        shareIncomeButton.setEnabled(false);
        hongbaoIncomeButton.setEnabled(true);

        // Read only once, so later changes to the stored user do not show here. With no user or no
        // profit data, the total keeps the layout's text.
        UserModel user =  UserModel.fetchData(getContext());
        if (user != null && user.profitModel != null) {
            totalProfitView.setText(UserStatusHelper.formatAmount(user.profitModel.totalIncome));
        }
    }

}
