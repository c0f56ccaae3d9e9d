/*
 * Hosts one order-list fragment, configured with the lost-profit header, in the layout's container
 * view.
 */
package com.fenrevex.hermione.ui.activity;

import android.os.Bundle;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.ui.fragment.OrderListFragment;

public class OrderListLostActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list_lost);
		// This runs on every onCreate, including recreation, so a fragment restored into the
		// container is replaced by a new one.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.container,
				OrderListFragment.newInstance(OrderListFragment.OrderHeaderViewType.OrderHeaderViewTypeLostProfit)).commit();
	}
}
