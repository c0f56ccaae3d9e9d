/*
 * Shows income in two swipeable pages, with a total-income figure above them that is re-read from
 * stored user data on every resume. Two buttons jump to page 0 or 1 with a smooth scroll, and a
 * PageChangeListener built from this activity is attached for swipes. The adapter creates an
 * order-list fragment with the total-profit header for page 0 and a profit-detail fragment for
 * page 1.
 */
package com.fenrevex.hermione.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.ui.fragment.OrderListFragment;
import com.fenrevex.hermione.ui.fragment.ProfitDetailFragment;

public class OrderListActivity extends BaseFragmentActivity implements View.OnClickListener {

	private PagerAdapter pagerAdapter;
	private ViewPager pager;
	Button shareIncomeButton;
	Button hongbaoIncomeButton;
	private TextView totalProfitText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);

		shareIncomeButton = (Button) findViewById(R.id.btn_share_income);
		hongbaoIncomeButton = (Button) findViewById(R.id.btn_hongbao_income);
		totalProfitText = (TextView) findViewById(R.id.total_profit_tv);
		hongbaoIncomeButton.setOnClickListener(this);
		shareIncomeButton.setOnClickListener(this);

		// FragmentPagerAdapter calls getItem only when the support fragment manager does not
		// already hold that page's fragment.
		pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading here rather than in onCreate picks up totals changed while another screen was on
		// top; with no stored user or profit data the text keeps whatever it showed before.
		UserModel userModel = UserModel.fetchData(this);
		if(userModel != null && userModel.profitModel != null) {
			totalProfitText.setText(UserStatusHelper.formatAmount(userModel.profitModel.totalIncome));
		}
	}

	@Override
	public void onClick(View v) {
		// The button ids map to the same indices getItem uses, so reordering the pages means
		// changing both places.
		switch (v.getId()) {
		case R.id.btn_share_income:
			pager.setCurrentItem(0, true);
			break;
		case R.id.btn_hongbao_income:
			pager.setCurrentItem(1, true);
			break;
		default:
			break;
		}
	}

	public class OrderPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions other than 0 and 1 would return null; getCount keeps the pager to exactly
			// these two.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = OrderListFragment.newInstance(OrderListFragment.OrderHeaderViewType.OrderHeaderViewTypeTotalProfit);
				break;
			case 1:
				fragment = ProfitDetailFragment.createWithHeader(false, "1");
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Uses the same indices as getItem; an unknown position gives an empty title.
			String title = "";
			switch (position) {
			case 0:
				title = "分享收入";
				break;
			case 1:
				title = "红包收入";
				break;
			}
			return title;
		}

	}
}
