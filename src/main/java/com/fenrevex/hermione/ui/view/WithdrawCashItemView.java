/*
 * Row view for one withdrawal application. It inflates its own layout and binds four text views
 * through Butter Knife. setupView then fills them from a WithdrawCashModel: a prefixed apply id, a
 * formatted apply time, the status text and the formatted amount. The fields must be bound before
 * setupView runs, and every constructor does this through initView.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.TimeUtils;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.model.WithdrawCashModel;

import java.text.SimpleDateFormat;

public class WithdrawCashItemView extends RelativeLayout {
    @Bind(R.id.apply_code_tv)
    TextView applyCodeTv;
    @Bind(R.id.apply_time_tv)
    TextView applyTimeTv;
    @Bind(R.id.apply_get_money_tv)
    TextView statusTv;
    @Bind(R.id.withdraw_cash_tv)
    TextView cashTv;

    public WithdrawCashItemView(Context context) {
        super(context);
        initView(null, 0);
    }

    public WithdrawCashItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public WithdrawCashItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Inflated with this view as the root, so the layout's views become its children and
        // ButterKnife.bind can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.sample_withdraw_cash_item_view, this);
        ButterKnife.bind(this);
    }

    public void setupView(WithdrawCashModel withdrawCashModel) {
        applyCodeTv.setText("申请单号:" + withdrawCashModel.applyId);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // applyTime is scaled by 1000 into the millisecond value that TimeUtils formats. The 1000L
        // makes this long arithmetic, so 3,000,000 gives 3,000,000,000 instead of overflowing int;
        // the pattern is applied in the device's default time zone.
        applyTimeTv.setText(TimeUtils.getTime(1000L * withdrawCashModel.applyTime, sdf));
        statusTv.setText(withdrawCashModel.applyStatusText);
        cashTv.setText(UserStatusHelper.formatAmount(withdrawCashModel.amount));
    }
}
