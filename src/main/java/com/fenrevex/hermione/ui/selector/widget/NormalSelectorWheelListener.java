/*
 * Wheel change listener that keeps a reference to its NormalSelectorWheelView but does nothing on
 * a change; the dialog reads the selection only when save is pressed.
 */
package com.fenrevex.hermione.ui.selector.widget;

import com.fenrevex.hermione.ui.selector.wheelview.WheelChangeListener;
import com.fenrevex.hermione.ui.selector.wheelview.WheelView;

class NormalSelectorWheelListener implements WheelChangeListener {
	final NormalSelectorWheelView wheelView;

	NormalSelectorWheelListener(NormalSelectorWheelView normalSelectorWheelView) {
		wheelView = normalSelectorWheelView;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}
}
