/*
 * Adapter base that pairs each new row view with a typed holder: createView builds the view,
 * createHolder makes the holder from the first item shown in it, and the holder is kept in the
 * view's tag so recycled rows skip both steps. bindView then fills the row for the current item.
 */
package com.fenrevex.hermione.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ViewHolderAdapter<T, H extends ViewHolder> extends BaseAdapter {

	protected Context context;
	protected ArrayList<T> items;

	public ViewHolderAdapter(Context _context) {
		context = _context;
		items = new ArrayList<T>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItems(ArrayList<T> _items) {
		// Refills the adapter's own list, so later changes to the passed list aren't seen; null
		// just clears it.
		items.clear();

		if (_items != null) {
			items.addAll(_items);
		}

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		H holder = null;

		if (null == view) {
			view = createView(parent);
			holder = createHolder(position, view, items.get(position));
			view.setTag(holder);
		} else {
			holder = (H) view.getTag();
		}

		return bindView(position, view, holder, items.get(position));
	}

	protected abstract View createView(ViewGroup parent);
	protected abstract H createHolder(int position, View view, T item);
	protected abstract View bindView(int position, View view, H holder, T item);
}
