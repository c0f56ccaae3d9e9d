package com.fenrevex.hermione.ui.selector.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.model.AreaModel;
import com.fenrevex.hermione.ui.selector.animation.AnimationType;

import java.util.ArrayList;

/**
 * Province / city / county picker dialog. Save reports the three wheels' names and ids.
 */
public class AreaPicker extends SelectorDialog implements View.OnClickListener {

	private RelativeLayout dialogLayout;
	private AreasSelectorWheelView wheelView;
	private OnAreaSelectListener listener;
	private Context context;

	public AreaPicker(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		initView();
	}

	public static AreaPicker create(Activity activity) {
		return new AreaPicker(activity, R.style.dialog_untran);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.edit_dialog_coner);
	}

	private void initView() {
		dialogLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.area_selector_dialog_layout, null);
		wheelView = (AreasSelectorWheelView) dialogLayout.findViewById(R.id.area_selector_wheel);
		setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
				.setTitleColor("#919191").setDialogTitle("选择地区")
				.setMainClickListener(this)
				.setAnimationType(AnimationType.Fadein)
				.setPreviousText("取消").setPreviousColor("#F4805E")
				.setAnimationDuration(200).setPreviousClickListener(this)
				.setNextText("保存")
				.setContentVisibility(View.GONE)
				.setNextColor("#3598da").setNextClickListener(this)
				.setCustomView(dialogLayout, context);
	}

	/**
	 * Call before show; see AreasSelectorWheelView.setupView for what the list must hold.
	 */
	public void setData(ArrayList<AreaModel> data) {
		wheelView.setupView(data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_dialog_title_previous:
				dismiss();
				break;
			case R.id.fl_dialog_title_next:
				if (listener != null) {
					listener.onAreaSelected(wheelView.getArea(), wheelView.getProvinceId(),
							wheelView.getCityId(), wheelView.getCountyId());
				}
				dismiss();
				break;
		}
	}

	public interface OnAreaSelectListener {
		void onAreaSelected(String address, String provinceId, String cityId, String countyId);
	}

	public void setOnAreaSelectListener(OnAreaSelectListener listener) {
		this.listener = listener;
	}
}
