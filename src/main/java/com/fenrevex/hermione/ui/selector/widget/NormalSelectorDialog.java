/*
 * Shows a wheel picker of AccountSingleInfoModel items inside the SelectorDialog frame and passes
 * the chosen item to OnItemSelectListener. The constructor inflates the layout and sets up the
 * title bar before any data exists. Callers get the shared dialog from getInstance, then call
 * setData and setOnItemSelectListener, and then show it. The save button reads the wheel's current
 * index into dataList, so that list must be the one the wheel was set up with.
 */
package com.fenrevex.hermione.ui.selector.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.model.AccountSingleInfoModel;
import com.fenrevex.hermione.ui.selector.animation.AnimationType;

import java.util.ArrayList;

public class NormalSelectorDialog extends SelectorDialog implements View.OnClickListener {

	private static NormalSelectorDialog instance;
	/**
	 * Orientation seen on the previous getInstance call, shared by every caller; a mismatch
	 * discards the cached dialog.
	 */
	private static int orientation = Configuration.ORIENTATION_PORTRAIT;
	private RelativeLayout dialogLayout;
	private NormalSelectorWheelView wheelView;
	private OnItemSelectListener listener;
	private ArrayList<AccountSingleInfoModel> dataList;
	private Context context;
	/**
	 * Resource id of the row that opened the picker; it picks the title and is passed back to the
	 * listener unchanged.
	 */
	private int selectType;

	public NormalSelectorDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		initView();
	}

	/**
	 * Returns one shared dialog. If the screen orientation differs from the last call, the cached
	 * dialog is dropped and rebuilt for the current configuration; it is rebuilt as well when the
	 * caller is another activity or the dialog's own activity is finishing. The context is cast to
	 * Activity, so it must be one.
	 */
	public static NormalSelectorDialog getInstance(Context context) {
		int ori = context.getResources().getConfiguration().orientation; //获取屏幕方向
		if (orientation != ori) {
			orientation = ori;
			instance = null;
		}
		if (instance == null || instance.context != context || ((Activity) instance.context).isFinishing()) {
			synchronized (NormalSelectorDialog.class) {
				// Checked again under the class lock, so two threads that both passed the outer
				// test create only one dialog.
				if (instance == null || instance.context != context || ((Activity) instance.context).isFinishing()) {
					instance = new NormalSelectorDialog(context, R.style.dialog_untran);
				}
			}
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.edit_dialog_coner);
	}

	private void initView() {
		// Inflated with no parent; initButtons hands it to setCustomView.
		dialogLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.selector_friend_dialog_layout, null);
		wheelView = (NormalSelectorWheelView) dialogLayout.findViewById(R.id.friend_selector_wheel);
		initButtons();
	}

	public void setData(ArrayList<AccountSingleInfoModel> dataList, int selectType) {
		this.dataList = dataList;
		wheelView.setupView(dataList);
		// selectType must be stored before getTitle reads it. At construction it is still 0, which
		// matches no case, so the title starts empty.
		this.selectType = selectType;
		setDialogTitle(getTitle());
	}

	private void initButtons() {
		// Both title buttons and the main area send their clicks to onClick here.
		setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
				.setTitleColor("#919191").setDialogTitle(getTitle())
				.setMainClickListener(this)
				.setAnimationType(AnimationType.Fadein)
				.setPreviousText("取消").setPreviousColor("#F4805E")
				.setAnimationDuration(200).setPreviousClickListener(this)
				.setNextText("保存").setNextColor("#0CB2C5")
				.setContentVisibility(View.GONE)
				.setNextColor("#3598da").setNextClickListener(this)
				.setCustomView(dialogLayout, context);
	}

	private String getTitle() {
		String title = "";
		// An id that matches no case leaves the title empty.
		switch (selectType) {
			case R.id.u_friend_rl:
				title = "选择好友数";
				break;
			case R.id.u_age_rl:
				title = "选择年龄";
				break;
			case R.id.u_industry_rl:
				title = "选择行业";
				break;
		}
		return title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_dialog_title_previous:
				dismiss();
				break;
			case R.id.fl_dialog_title_next:
				if (listener != null) {
					// The wheel's current position indexes dataList, so a null list or one shorter
					// than the wheel throws here.
					AccountSingleInfoModel selectedItem = dataList
							.get(wheelView.getWheel().getCurrentItem());
					listener.onItemSelected(selectedItem, selectType);
				}
				// The dialog closes whether or not a listener is set.
				dismiss();
				break;
		}
	}

	/**
	 * 回调监听器
	 */
	public interface OnItemSelectListener {
		void onItemSelected(AccountSingleInfoModel object, int selectType);
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing the static reference makes the next getInstance build a new dialog, so listener
		// and data are not carried over.
		instance = null;
	}

}
