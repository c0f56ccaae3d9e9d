/*
 * Builds a dialog from one inflated layout with a title bar, content, a custom panel and a
 * previous and next control in the title, set up through chained setters that each return this.
 * The constructor inflates and wires the views at once, so setters can run before show. onCreate
 * sizes the window from setSize, and the show listener runs the entry animation on the main
 * layout. Clicking the main layout dismisses the dialog while cancelable is true, unless
 * setMainClickListener has replaced that handler.
 */
package com.fenrevex.hermione.ui.selector.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.ui.selector.animation.AnimationType;
import com.fenrevex.hermione.ui.selector.animation.DialogAnimator;

public class SelectorDialog extends Dialog implements DialogInterface {

	private View dialogView;
	private RelativeLayout mainLayout;
	LinearLayout panelParent;
	private LinearLayout topPanel;
	private LinearLayout contentPanel;
	private FrameLayout customPanel;
	private FrameLayout nextLayout;
	private ImageView iconView;
	private TextView titleView;
	private TextView messageView;
	private View titleDivider;
	private Button positiveButton;
	private Button negativeButton;

	private final String titleColor = "#FFFFFFFF";
	private final String maskColor = "#11000000";
	private final String previousColor = "#FFFFFFFF";
	private final String nextColor = "#FFE74C3C";
	private FrameLayout previousLayout;
	private TextView previousTextView;
	private FrameLayout nextButtonLayout;
	private ImageView nextImageView;
	private TextView nextTextView;
	private Context context;

	/**
	 * Null until set; the show listener fills in Fall on the first show that finds it null, and
	 * later shows reuse it.
	 */
	AnimationType animationType = null;
	/**
	 * -1 means no duration was set, so the animator keeps its own.
	 */
	private int animationDuration = -1;
	boolean cancelable = true;
	private static int sDefaultVersion = 1;
	/**
	 * Zero in either width or height makes onCreate use WRAP_CONTENT for both.
	 */
	private int width = 0;
	private int height = 0;

	public SelectorDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		initView(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Both sizes must be non-zero: setSize(600, 0) still gives WRAP_CONTENT for both.
		// Dialog.onCreate runs once, on the first show, so setSize has to come before that to take
		// effect.
		if (width != 0 && height != 0) {
			params.width = width;
			params.height = height;
		} else {
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		getWindow().setAttributes(params);
		getWindow().setBackgroundDrawableResource(R.drawable.background_transparent);
	}

	private void initView(Context context) {

		dialogView = View.inflate(context, R.layout.dialog_layout, null);
		panelParent = (LinearLayout) dialogView.findViewById(R.id.parentPanel);
		mainLayout = (RelativeLayout) dialogView.findViewById(R.id.main);
		topPanel = (LinearLayout) dialogView.findViewById(R.id.topPanel);
		contentPanel = (LinearLayout) dialogView.findViewById(R.id.contentPanel);
		customPanel = (FrameLayout) dialogView.findViewById(R.id.customPanel);
		nextLayout = (FrameLayout) dialogView.findViewById(R.id.fl_custom_next_layout);
		// The custom next layout starts hidden; setNextText hides it again whenever the text
		// button is shown.
		nextLayout.setVisibility(View.GONE);

		titleView = (TextView) dialogView.findViewById(R.id.alertTitle);
		messageView = (TextView) dialogView.findViewById(R.id.message);

		previousLayout = (FrameLayout) dialogView.findViewById(R.id.fl_dialog_title_previous);
		iconView = (ImageView) dialogView.findViewById(R.id.icon);
		previousTextView = (TextView) dialogView.findViewById(R.id.tv_dialog_title_previous_text);
		nextButtonLayout = (FrameLayout) dialogView.findViewById(R.id.fl_dialog_title_next);
		nextButtonLayout.setVisibility(View.VISIBLE);
		nextImageView = (ImageView) dialogView.findViewById(R.id.iv_dialog_title_next_img);
		nextTextView = (TextView) dialogView.findViewById(R.id.tv_dialog_title_next_text);

		titleDivider = dialogView.findViewById(R.id.titleDivider);

		positiveButton = (Button) dialogView.findViewById(R.id.button1);
		negativeButton = (Button) dialogView.findViewById(R.id.button2);

		setContentView(dialogView);

		// Making the panel visible and starting the animation on each show lets every display
		// animate in, not just the first.
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				panelParent.setVisibility(View.VISIBLE);
				if (null == animationType) {
					animationType = AnimationType.Fall;
				}
				startAnimation(animationType);
			}
		});
		// View.setOnClickListener keeps one listener, so setMainClickListener replaces this
		// cancelable check.
		mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable)
					dismiss();
			}
		});
	}

	public SelectorDialog setSize(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}

	public SelectorDialog setContentVisibility(int visibility) {
		contentPanel.setVisibility(visibility);
		return this;
	}

	public SelectorDialog setDialogTitle(CharSequence title) {
		// Only null hides the title panel; an empty string leaves it visible with no text.
		setViewVisible(topPanel, title);
		titleView.setText(title);
		return this;
	}

	public SelectorDialog setTitleColor(String color) {
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
		// one missing the leading #; the same holds for the other color setters.
		titleView.setTextColor(Color.parseColor(color));
		return this;
	}

	/**
	 * 设置左上边文字
	 */
	public SelectorDialog setPreviousText(String content) {
		previousTextView.setVisibility(View.VISIBLE);
		previousTextView.setText(content);
		return this;
	}

	/**
	 * 设置左上角颜色
	 */
	public SelectorDialog setPreviousColor(String color) {
		previousTextView.setTextColor(Color.parseColor(color));
		return this;
	}

	/**
	 * 设置右上角文字
	 */
	public SelectorDialog setNextText(String content) {
		nextButtonLayout.setVisibility(View.VISIBLE);
		nextLayout.setVisibility(View.GONE);
		nextTextView.setVisibility(View.VISIBLE);
		nextTextView.setText(content);
		return this;
	}

	/**
	 * 设置右上角颜色
	 */
	public SelectorDialog setNextColor(String color) {
		nextTextView.setTextColor(Color.parseColor(color));
		return this;
	}

	/**
	 * 设置显示动画的时间
	 */
	public SelectorDialog setAnimationDuration(int duration) {
		this.animationDuration = duration;
		return this;
	}

	/**
	 * 设置显示的动画
	 */
	public SelectorDialog setAnimationType(AnimationType type) {
		this.animationType = type;
		return this;
	}

	public SelectorDialog setPreviousClickListener(View.OnClickListener clickListener) {
		previousLayout.setOnClickListener(clickListener);
		return this;
	}

	public SelectorDialog setNextClickListener(View.OnClickListener clickListener) {
		nextButtonLayout.setOnClickListener(clickListener);
		return this;
	}

	public SelectorDialog setMainClickListener(View.OnClickListener clickListener) {
		mainLayout.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * 设置自定义view
	 */
	public SelectorDialog setCustomView(View customView, Context context) {

		// Removing old children keeps at most one custom view in the panel; a view that already
		// has another parent makes addView throw IllegalStateException.
		if (this.customPanel.getChildCount() > 0) {
			this.customPanel.removeAllViews();
		}
		this.customPanel.addView(customView);
		return this;
	}

	/**
	 * 若内容为空则隐藏该View,否则显示
	 */
	private void setViewVisible(View v, Object object) {
		// Any non-null object shows the view; its content is not examined.
		if (null == object) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show() {
		super.show();
	}

	private void startAnimation(AnimationType type) {
		DialogAnimator animator = type.getAnimator();
		// Any duration other than -1 is applied as its absolute value, so -300 runs for 300.
		if (-1 != animationDuration) {
			animator.setDuration(Math.abs(animationDuration));
		}
		// The animation runs on mainLayout, which holds all panels, so the whole dialog animates
		// together.
		animator.start(mainLayout);
	}

	/**
	 * 关闭Dialog
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		// Both buttons are hidden after each dismissal, so a later show starts with them hidden.
		positiveButton.setVisibility(View.GONE);
		negativeButton.setVisibility(View.GONE);
	}
}
