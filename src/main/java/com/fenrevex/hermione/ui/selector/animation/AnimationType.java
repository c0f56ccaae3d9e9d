/*
 * Each constant fills an AnimatorSet through setupAnimation; DialogAnimator resets the view, calls
 * it, applies the duration and starts the set.
 */
package com.fenrevex.hermione.ui.selector.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Entrance animations of the selector dialogs.
 */
public enum AnimationType {
	Fadein {
		@Override
		void setupAnimation(AnimatorSet animatorSet, View view) {
			animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
		}
	},
	Fall {
		@Override
		void setupAnimation(AnimatorSet animatorSet, View view) {
			// Fall shrinks the view from double size through 1.5 to normal while it fades in.
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(view, "scaleX", 2, 1.5f, 1),
					ObjectAnimator.ofFloat(view, "scaleY", 2, 1.5f, 1),
					ObjectAnimator.ofFloat(view, "alpha", 0, 1));
		}
	};

	abstract void setupAnimation(AnimatorSet animatorSet, View view);

	/**
	 * A new animator on every call.
	 */
	public DialogAnimator getAnimator() {
		return new DialogAnimator(this);
	}
}
