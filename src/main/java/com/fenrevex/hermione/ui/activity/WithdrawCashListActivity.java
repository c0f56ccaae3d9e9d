/*
 * Pull-to-refresh list of withdrawal records. onCreate builds the list and adds a
 * WithdrawCashHeaderView when the hasHeaderView extra is true; otherwise it reads an itemID filter
 * from the intent. It then attaches an empty WithdrawCashAdapter. Every onResume shows the refresh
 * state and requests payment info through WithdrawCashCallback. List pages are loaded through
 * loadData, whose WithdrawListCallback receives clearOld and itemId. The callbacks and
 * WithdrawRefreshListener receive this activity and reach its adapter and list through the
 * package-visible fields and getters.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.trinea.android.common.util.TimeUtils;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.base.BaseListAdapter;
import com.fenrevex.hermione.model.WithdrawCashModel;
import com.fenrevex.hermione.ui.view.WithdrawCashHeaderView;
import com.fenrevex.hermione.ui.view.WithdrawCashItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细
 */

public class WithdrawCashListActivity extends BaseFragmentActivity {

    /**
     * The Adapter which will be used to populate the ListView with Views.
     */
    WithdrawCashAdapter adapter;

    PullToRefreshListView refreshListView;

    WithdrawCashHeaderView headerView;

    private ListView listView;

    public WithdrawCashAdapter getAdapter() {
        return adapter;
    }

    boolean hasHeaderView = false; //是否要显示头部

    /**
     * Filter sent with the list request. It is empty in header mode; otherwise it holds the itemID
     * extra, which is null if that extra is absent.
     */
    private String itemId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshListView = new PullToRefreshListView(this);
        setContentView(refreshListView);
        // Scroll loading lets the list request more rows when the user reaches the bottom.
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.hermione_bg_color)));
        // One-pixel dividers in the app background colour. Footer dividers are off, so no divider
        // is drawn before footer views.
        listView.setDividerHeight(1);
        listView.setFooterDividersEnabled(false);

        //添加头部,如果需要
        hasHeaderView = getIntent().getBooleanExtra("hasHeaderView", false);
        if (hasHeaderView) {
            headerView = new WithdrawCashHeaderView(this);
            listView.addHeaderView(headerView);
            itemId = "";
        } else {
            itemId = getIntent().getStringExtra("itemID");
        }

        // Starts with an empty list, so nothing shows until a request fills it.
        adapter = new WithdrawCashAdapter(this, new ArrayList<WithdrawCashModel>());
        listView.setAdapter(adapter);

        //下拉刷新功能初始化

        refreshListView.setOnRefreshListener(new WithdrawRefreshListener(this));

        // Sets the last-updated label to the current time, formatted as month-day hour:minute.
        updateRefreshTime();

    }

    public PullToRefreshListView getRefreshListView() {
        return refreshListView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh state and the payment-info request run on every resume, so returning to the
        // screen reloads.
        refreshListView.doPullRefreshing(true, 0);
        requestList();
    }

    private void requestList() {
        new WithdrawCashCallback(this, this).loadPaymentInfo();
    }

    final void loadData(boolean clearOld) {
        // clearOld goes both to the callback and to the request, so both can tell whether to
        // replace the existing rows or append to them.
        new WithdrawListCallback(this, this, clearOld)
                .loadWithdrawCashList(clearOld, itemId);
    }

    final void updateRefreshTime() {
        // With no Locale argument, SimpleDateFormat uses the device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
        refreshListView.setLastUpdatedLabel(TimeUtils.getTime(System.currentTimeMillis(), df));

    }

    public class WithdrawCashAdapter extends BaseListAdapter<WithdrawCashModel> {

        public WithdrawCashAdapter(Context context, List<WithdrawCashModel> items) {
            super(context, items);
        }

        @Override
        public int getLayoutId() {
            // Layout id 0 names no resource; rows are built by createConvertView instead.
            return 0;
        }

        @Override
        public View bindView(int position, View convertView, BaseListAdapter<WithdrawCashModel>.ViewCache holder) {
            // Views that are not WithdrawCashItemView are returned unchanged and without data.
            if (convertView instanceof WithdrawCashItemView) {
                // get data model for this convertView
                WithdrawCashModel member = (WithdrawCashModel) getItem(position);
                // populate the convertview according to this member data
                ((WithdrawCashItemView) convertView).setupView(member);

            }
            return convertView;
        }

        @Override
        public View createConvertView() {
            return new WithdrawCashItemView(context);
        }
    }
}
