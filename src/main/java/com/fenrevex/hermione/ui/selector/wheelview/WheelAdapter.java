package com.fenrevex.hermione.ui.selector.wheelview;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItemName(int index);

	/**
	 * Widest label in characters, used to size the wheel; -1 lets the wheel measure its items.
	 */
	int getLabelWidth();

	String getItemId(int index);
}
