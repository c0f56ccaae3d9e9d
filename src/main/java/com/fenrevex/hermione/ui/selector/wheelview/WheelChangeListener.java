/*
 * WheelView calls this whenever it sets an item; both indexes may match.
 */
package com.fenrevex.hermione.ui.selector.wheelview;

public interface WheelChangeListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
