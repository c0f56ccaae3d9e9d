/*
 * Withdrawal form header. After inflation, Butter Knife fills the four annotated fields, and
 * fillForm prefills the account, the name and a whole-unit amount. The apply handler validates the
 * input before passing it to WithdrawApplyCallback. Errors appear through the host activity's
 * messageBar, and the first-withdrawal rule reads that activity's adapter, so the view must be
 * created in a WithdrawCashListActivity.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.Validator;
import com.fenrevex.hermione.ui.activity.WithdrawCashListActivity;

/**
 * 提现头部视图
 */
public class WithdrawCashHeaderView extends LinearLayout {

    @Bind(R.id.alipay_account_et)
    EditText alipayAccountEt;
    @Bind(R.id.alipay_name_et)
    EditText alipayNameEt;
    @Bind(R.id.withdraw_cash_et)
    EditText withdrawCashEt;
    @Bind(R.id.apply_withdraw_btn)
    Button applyWithdrawBtn;

    /**
     * Whole-unit balance set by fillForm. It is 0 until then, so any positive amount is rejected
     * before fillForm runs.
     */
    private int balance;
    WithdrawCashListActivity activity;

    public WithdrawCashHeaderView(Context context) {
        super(context);
        initViews(null, 0, context);
    }

    public WithdrawCashHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0, context);
    }

    public WithdrawCashHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle, context);
    }

    private void initViews(AttributeSet attrs, int defStyle, Context context) {
        // Any other context type throws ClassCastException here.
        activity = (WithdrawCashListActivity) context;
        LayoutInflater.from(getContext()).inflate(R.layout.sample_withdraw_cash_view, this);

        // Must follow the inflate so the bound ids exist.
        ButterKnife.bind(this);
    }

    public void fillForm(String alipayAccount, String alipayName, String balanceText) {
        alipayAccountEt.setText(alipayAccount);
        alipayNameEt.setText(alipayName);
        // For example, "35.80" becomes 35 and the field shows "35"; non-numeric text throws
        // NumberFormatException.
        this.balance = (int) Double.parseDouble(balanceText);
        withdrawCashEt.setText(this.balance +"");
    }

    @OnClick(R.id.apply_withdraw_btn)
    void applyWithdrawBtnOnClicked(View v) {
        String alipayName = alipayNameEt.getText().toString();
        String alipayAccount = alipayAccountEt.getText().toString();
        String withdrawCash = withdrawCashEt.getText().toString(); //元

        // Checks run in order and stop at the first failure. Each error uses show(text, 0, 1),
        // which reaches applyStyle(1) for the error colours and auto-hides after 3 s.
        if (alipayAccount.isEmpty() || (!Validator.isEmail(alipayAccount) && !Validator.isMobile(alipayAccount))) {
            activity.messageBar.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u652f\u4ed8\u5b9d\u8d26\u6237\u540d\u54e6", 0, 1);
            return ;
        }

        if (alipayName.isEmpty() ) {
            activity.messageBar.show("\u8bf7\u8f93\u5165\u6536\u6b3e\u4eba\u59d3\u540d", 0, 1);
            return ;
        }

        if (withdrawCash.isEmpty()) {
            activity.messageBar.show("\u8bf7\u8f93\u5165\u63d0\u73b0\u91d1\u989d", 0, 1);
        } else if(!Validator.isInteger(withdrawCash)){
            //如果输入的金额不是整数
            activity.messageBar.show("\u63d0\u73b0\u91d1\u989d\u5fc5\u987b\u662f\u6574\u6570\uff01", 0, 1);
        } else {
            // For example, "50" against a balance of 35 is rejected by the next check.
            int withdrawCashMony =(int)Long.parseLong(withdrawCash);//元
            if (withdrawCashMony > this.balance) {
                //如果提现金额大于余额
                activity.messageBar.show("\u63d0\u73b0\u91d1\u989d\u4e0d\u80fd\u8d85\u51fa\u4f59\u989d\uff01", 0, 1);
            } else {
                // When the activity's adapter is empty, the minimum is 1; otherwise it is 20. For
                // example, 15 passes with an empty list and fails otherwise.
                if(activity.getAdapter().getCount()==0){
                    if(withdrawCashMony<1){
                        //如果首次提现时，不足1元
                        activity.messageBar.show("\u9996\u6b21\u63d0\u73b0\u9700\u8981\u6ee1\u4e00\u5143\uff01", 0, 1);
                        return;
                    }
                }
                else{
                    if(withdrawCashMony<20){
                        //非首次提现，如果不足20元
                        activity.messageBar.show("\u975e\u9996\u6b21\u63d0\u73b0\u65f6\uff0c\u5927\u4e8e\u7b49\u4e8e20\u5143\u624d\u53ef\u4ee5\u63d0\u73b0", 0, 1);
                        return;
                    }
                }
                WithdrawApplyCallback callback = new WithdrawApplyCallback(this,this.getContext());
                // The raw text is submitted, not the parsed number.
                callback.submitAlipay(alipayAccount, alipayName, withdrawCash);
            }
        }
    }
}
