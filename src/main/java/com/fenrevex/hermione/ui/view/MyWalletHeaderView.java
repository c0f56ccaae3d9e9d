/*
 * Wallet header that inflates its layout into itself and wires the detail and withdraw buttons to
 * listener objects that receive this view. bindData fills four amount fields from the stored
 * UserModel. The profit list header row starts hidden and is toggled by
 * setProfitListHeaderVisible.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.model.UserModel;

/**
 * 我的钱包头部视图
 */
public class MyWalletHeaderView extends LinearLayout {

    private TextView priceView;
    private TextView profitView;
    private TextView withdrawView;
    private TextView totalWithdrawView;
    private RelativeLayout profitListHeader;

    private Button detailButton;
    private Button willWithdrawButton;

    public MyWalletHeaderView(Context context) {
        super(context);
        initViews(null, 0);
    }

    public MyWalletHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    public MyWalletHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);
    }

    private void initViews(AttributeSet attrs, int defStyle) {
        // Inflating with this as parent attaches the layout and returns this view, so the cast
        // holds and the background applies to the header itself.
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.sample_my_wallet_header_view, this);
        root.setBackgroundColor(getResources().getColor(R.color.hermione_bg_color));

        priceView = (TextView) findViewById(R.id.my_wallet_price_tv);
        profitView = (TextView) findViewById(R.id.mywallet_cur_profit_tv);
        withdrawView = (TextView) findViewById(R.id.mywallet_withdraw_tv);
        totalWithdrawView = (TextView) findViewById(R.id.mywallet_total_withdraw);
        profitListHeader = (RelativeLayout) findViewById(R.id.profit_list_header_ll);
        profitListHeader.setVisibility(GONE);

        detailButton = (Button) findViewById(R.id.my_wallet_detail_btn);
        detailButton.setOnClickListener(new ProfitDetailsClickListener(this));

        willWithdrawButton = (Button) findViewById(R.id.mywallet_will_withdraw_btn);
        willWithdrawButton.setOnClickListener(new WithdrawClickListener(this));
    }

    /**
     * Reads the user again on every call. With no user or no profit data, the views keep whatever
     * they showed before.
     */
    public void bindData(){
        UserModel user =  UserModel.fetchData(getContext());
        if (user != null && user.profitModel != null) {
            priceView.setText(UserStatusHelper.formatAmount(user.profitModel.totalIncome));
            profitView.setText(UserStatusHelper.formatAmount(user.profitModel.balance));
            // Withdrawable cash is cut to whole units before formatting; for example, "12.75"
            // becomes 12 and then formatAmount("12"). Text that is not a number throws
            // NumberFormatException.
            int withdrawNum = (int)Double.parseDouble(user.profitModel.withdrawCash);
            withdrawView.setText(UserStatusHelper.formatAmount(""+withdrawNum));
            totalWithdrawView.setText(UserStatusHelper.formatAmount(user.profitModel.totalWithdrawCash));
        }
    }

    public void setProfitListHeaderVisible(boolean visible){
        profitListHeader.setVisibility(visible ? VISIBLE : GONE);
    }
}
