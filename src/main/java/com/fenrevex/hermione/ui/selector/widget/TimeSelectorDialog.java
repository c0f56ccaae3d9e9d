/*
 * Time picker built from a TimeSelectorWheelView inside the SelectorDialog frame. Its save button
 * passes the wheel's selected time string to OnTimeSelectListener and then dismisses. Callers get
 * the shared dialog from getInstance, may preset the wheel with setDefaultSelectedTime, and attach
 * a listener before showing it. The cached instance is cleared on dismiss, so a preset or a
 * listener does not carry over to the next showing.
 */
package com.fenrevex.hermione.ui.selector.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenrevex.hermione.R;

public class TimeSelectorDialog extends SelectorDialog implements View.OnClickListener {

	private static TimeSelectorDialog instance;
	/**
	 * Orientation from the previous getInstance call, shared by every caller of this class.
	 */
	private static int orientation = Configuration.ORIENTATION_PORTRAIT;
	private RelativeLayout dialogLayout;
	private TimeSelectorWheelView wheelView;
	private FrameLayout customLayout;
	private OnTimeSelectListener listener;
	private Context context;

	public TimeSelectorDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.edit_dialog_coner);
	}

	/**
	 * Shared instance. It is rebuilt after an orientation change or after dismiss, and when the
	 * caller is another activity or the dialog's own activity is finishing. The context must be an
	 * Activity, because it is cast.
	 */
	public static TimeSelectorDialog getInstance(Context context) {
		int ori = context.getResources().getConfiguration().orientation; //获取屏幕方向
		if (orientation != ori) {
			orientation = ori;
			instance = null;
		}
		if (instance == null || instance.context != context || ((Activity) instance.context).isFinishing()) {
			synchronized (TimeSelectorDialog.class) {
				// Checked a second time inside the lock, so concurrent callers end up with one
				// dialog.
				if (instance == null || instance.context != context || ((Activity) instance.context).isFinishing()) {
					instance = new TimeSelectorDialog(context, R.style.dialog_untran);
				}
			}
		}
		return instance;
	}

	private void initView() {
		dialogLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.date_time_selector_dialog_layout, null);
		wheelView = (TimeSelectorWheelView) dialogLayout.findViewById(R.id.pdwv_date_time_selector_wheelView);
		// This dialog becomes the wheel's title click listener, so those clicks reach onClick too;
		// an id other than the two title buttons matches no case and does nothing.
		wheelView.setTitleClick(this);
		customLayout = (FrameLayout) dialogLayout.findViewById(R.id.fl_date_time_custom_layout);
		initButtons();
	}

	private void initButtons() {
		setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
				.setTitleColor("#000000").setDialogTitle("选择时间")
				.setMainClickListener(this)
				.setPreviousText("取消").setPreviousColor("#3598da")
				.setAnimationDuration(100).setPreviousClickListener(this)
				.setNextText("保存")
				.setContentVisibility(View.GONE)
				.setNextColor("#3598da").setNextClickListener(this)
				.setCustomView(dialogLayout, context);
	}

	/**
	 * Hour and minute go straight to the wheel with no range check here.
	 */
	public void setDefaultSelectedTime(int hour, int minute) {
		wheelView.setDefaultSelectedItem(hour, minute);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_dialog_title_previous:
				dismiss();
				break;
			case R.id.fl_dialog_title_next:
				if (listener != null) {
					// The wheel builds the time string; it is passed on unchanged.
					listener.onTimeSelected(wheelView.getSelectedTime());
				}
				dismiss();
				break;
		}
	}

	/**
	 * 回调监听器
	 */
	public interface OnTimeSelectListener {
		void onTimeSelected(String time);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// A null instance forces getInstance to build a fresh dialog next time.
		instance = null;
	}

}
