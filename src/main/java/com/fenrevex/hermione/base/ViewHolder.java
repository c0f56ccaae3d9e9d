/*
 * Base row holder keeping the row view and position; the item argument isn't stored.
 */
package com.fenrevex.hermione.base;

import android.view.View;

public class ViewHolder {

	protected View view;
	protected int position;

	public <T> ViewHolder(int position, View view, T item) {
		this.view = view;
		this.position = position;
	}
}
