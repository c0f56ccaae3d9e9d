package com.fenrevex.hermione.ui.selector.wheelview;

/**
 * Adapter over an array; an item's name and id are both its text.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItemName(int index) {
		return items[index].toString();
	}

	@Override
	public int getLabelWidth() {
		return -1;
	}

	@Override
	public String getItemId(int index) {
		return items[index].toString();
	}
}
