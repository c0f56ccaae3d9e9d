/*
 * Wraps one WheelView that shows a list of accounts by name. init inflates the layout and attaches
 * a NormalSelectorWheelListener before any data exists. setupView then gives the wheel an
 * AccountAdapter and selects the first row. Callers reach the wheel itself through getWheel.
 */
package com.fenrevex.hermione.ui.selector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.model.AccountSingleInfoModel;
import com.fenrevex.hermione.ui.selector.wheelview.WheelAdapter;
import com.fenrevex.hermione.ui.selector.wheelview.WheelChangeListener;
import com.fenrevex.hermione.ui.selector.wheelview.WheelView;

import java.util.ArrayList;

public class NormalSelectorWheelView extends LinearLayout {

	private WheelView wheel;
	private WheelChangeListener changeListener;

	private Context context;

	public NormalSelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs, defStyle);
	}

	public NormalSelectorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs, 0);
	}

	public NormalSelectorWheelView(Context context) {
		super(context);
		this.context = context;
		init(null, 0);
	}

	public WheelView getWheel() {
		return wheel;
	}

	private void init(AttributeSet attrs, int defStyle) {
		// Attaching to this view lets findViewById locate the wheel; the change listener is added
		// here, so it is already in place when setupView later sets the adapter and the current
		// item.
		LayoutInflater.from(context).inflate(R.layout.sample_friends_wheel_view, this, true);
		wheel = (WheelView) findViewById(R.id.wv_friend);
		changeListener = new NormalSelectorWheelListener(this);
		wheel.addChangingListener(changeListener);
	}

	private AccountAdapter accountAdapter;

	/**
	 * The accounts list must be non-null, because AccountAdapter.getItemsCount calls size() on it
	 * without a check.
	 */
	public void setupView(ArrayList<AccountSingleInfoModel> accounts) {
		accountAdapter = new AccountAdapter(context, accounts);
		wheel.setAdapter(accountAdapter);
		wheel.setCyclic(false);// 不循环
		wheel.setVisibleItems(5);// 显示Item数
		wheel.setCurrentItem(0);// 初始显示

	}

	/**
	 * Reads names and ids by wheel position straight from the given list.
	 */
	class AccountAdapter implements WheelAdapter {
		private Context context;
		private ArrayList<AccountSingleInfoModel> accounts;

		public AccountAdapter(Context context, ArrayList<AccountSingleInfoModel> accounts) {
			this.context = context;
			this.accounts = accounts;
		}

		@Override
		public int getItemsCount() {
			return accounts.size();
		}

		@Override
		public String getItemName(int index) {
			return accounts.get(index).name;
		}

		@Override
		public int getLabelWidth() {
			// Returns -1, unlike the 7 used by the area adapters.
			return -1;
		}

		@Override
		public String getItemId(int index) {
			return accounts.get(index).id;
		}

	}

}
