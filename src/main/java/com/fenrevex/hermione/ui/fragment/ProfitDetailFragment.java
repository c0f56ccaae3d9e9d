/*
 * Shows a pull-to-refresh list of profit records, optionally under a wallet header. onCreateView
 * builds the list and starts a pull-down refresh; ProfitRefreshListener then calls loadData, which
 * starts a ProfitListTask that fills adapter and refreshView. On resume, the header is rebound,
 * and a ProfitWalletTask rebinds it again when its request succeeds. Tapping a record of type 4
 * opens its withdrawal list.
 */
package com.fenrevex.hermione.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.DeviceUtil;
import com.fenrevex.hermione.model.ProfitDetailModel;
import com.fenrevex.hermione.ui.activity.WithdrawCashListActivity;
import com.fenrevex.hermione.ui.adapter.ProfitListAdapter;
import com.fenrevex.hermione.ui.view.MyWalletHeaderView;

import java.util.ArrayList;

public class ProfitDetailFragment extends Fragment implements AdapterView.OnItemClickListener {

  private ListView listView;
  /**
   * Package-visible so the task and listener classes can update them directly.
   */
  PullToRefreshListView refreshView;
  ProfitListAdapter adapter;
  MyWalletHeaderView headerView;

  private int pageIndex = 0;
  boolean showHeader = true;
  /**
   * The list's type filter, sent as type on every load; empty by default, and create() keeps
   * both defaults.
   */
  String listType = "";

  public static ProfitDetailFragment createWithHeader(boolean showHeader, String listType) {
    final ProfitDetailFragment fragment = new ProfitDetailFragment();
    fragment.showHeader = showHeader;
    fragment.listType = listType;
    // Kept in the arguments too, so a framework-recreated instance reads them back in onCreate.
    Bundle args = new Bundle();
    args.putBoolean("showHeader", showHeader);
    args.putString("keyword", listType);
    fragment.setArguments(args);
    return fragment;
  }

  public static ProfitDetailFragment create() {
    return new ProfitDetailFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When arguments are present, they override the fields, so a factory-built instance and a
    // framework-recreated one end with the same values.
    if (getArguments() != null) {
      showHeader = getArguments().getBoolean("showHeader");
      listType = getArguments().getString("keyword");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    refreshView = new PullToRefreshListView(getActivity());
    refreshView.setScrollLoadEnabled(true);
    listView = refreshView.getRefreshableView();

    listView.setDivider(new ColorDrawable(getResources().getColor(R.color.hermione_bg_color)));
    listView.setDividerHeight(1);
    listView.setHeaderDividersEnabled(false);
    listView.setFooterDividersEnabled(false);
    listView.setBackgroundColor(Color.WHITE);

    // The header is added before setAdapter, which older ListView versions require for
    // addHeaderView.
    if (showHeader) {
      headerView = new MyWalletHeaderView(getActivity());
      headerView.bindData();
      listView.addHeaderView(headerView);
    }

    adapter = new ProfitListAdapter(getActivity(), new ArrayList<ProfitDetailModel>());
    listView.setAdapter(adapter);

    refreshView.setOnRefreshListener(new ProfitRefreshListener(this));
    refreshView.setLastUpdatedLabel(DeviceUtil.getCurrentTime());
    // Starts a pull-down refresh so the list loads without user action.
    refreshView.doPullRefreshing(true, 500);

    listView.setOnItemClickListener(this);

    return refreshView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // headerView stays null when showHeader is false, so both checks guard the wallet refresh.
    if (showHeader && headerView != null) {
      headerView.bindData();
      new ProfitWalletTask(this, getActivity()).fetchProfit();
    }
  }

  /**
   * Skips the request when the fragment is detached or its activity is finishing; refresh goes
   * both to the request and to the task, which uses it to judge paging.
   */
  final void loadData(boolean refresh, String listType) {
    if (getActivity() != null && !getActivity().isFinishing()) {
      new ProfitListTask(this, getActivity(), refresh).loadProfitDetailList(refresh, listType);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    // ListView positions count the header row, so with a header the first record is at 1 and the
    // header itself becomes -1.
    if (showHeader) {
      pos -= 1;
    }
    // Example: with a header, tapping row 3 reads adapter item 2; tapping the header gives pos -1
    // and no model.
    ProfitDetailModel model = pos < 0 ? null : (ProfitDetailModel) adapter.getItem(pos);
    // Only type 4 records open WithdrawCashListActivity, with the item id passed as a string and
    // no header view.
    if (model != null && model.type == 4) {
      Intent intent = new Intent(getActivity(), WithdrawCashListActivity.class);
      intent.putExtra("hasHeaderView", false);
      intent.putExtra("itemID", "" + model.itemId);
      startActivity(intent);
    }
  }
}
