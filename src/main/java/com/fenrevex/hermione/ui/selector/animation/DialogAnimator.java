package com.fenrevex.hermione.ui.selector.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Runs one AnimationType on a view; 700 ms unless setDuration is called.
 */
public class DialogAnimator {
	private final AnimationType type;
	private final AnimatorSet animatorSet = new AnimatorSet();
	private long duration = 700;

	DialogAnimator(AnimationType type) {
		this.type = type;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void start(View view) {
		// Undoes what an earlier animation left on the view.
		view.setPivotX(view.getMeasuredWidth() / 2.0f);
		view.setPivotY(view.getMeasuredHeight() / 2.0f);
		view.setScaleX(1);
		view.setScaleY(1);
		view.setAlpha(1);
		type.setupAnimation(animatorSet, view);
		animatorSet.setDuration(duration);
		animatorSet.start();
	}
}
