/*
 * Generic list adapter that keeps items in a List and builds rows through subclass hooks. getView
 * makes a new row from createConvertView or, when that returns null, by inflating getLayoutId,
 * then tags it with a ViewCache; recycled rows reuse their tag, and bindView fills both kinds. The
 * add, set and clear methods change the list and then notify the view.
 */
package com.fenrevex.hermione.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> items;

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		// A null list becomes an empty ArrayList; a given list is kept as is, not copied, so
		// outside changes show after the next notify.
		this.items = items == null ? new ArrayList<T>() : items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end give null instead of throwing.
		return position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract int getLayoutId();

	public abstract View createConvertView();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView = null;
		ViewCache cache = null;
		if (convertView == null) {
			contentView = createConvertView();
			if (contentView == null) {
				contentView = View.inflate(context, getLayoutId(), null);
			}
			cache = new ViewCache(contentView);
			contentView.setTag(cache);
		} else {
			contentView = convertView;
			cache = (ViewCache) contentView.getTag();
		}
		return bindView(position, contentView, cache);
	}

	public abstract View bindView(int position, View contentView, ViewCache cache);

	public void addItems(List<T> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void setItems(List<T> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void clearItems() {
		this.items.clear();
		notifyDataSetChanged();
	}

	public class ViewCache {
		private SparseArray<View> views;
		private View rootView;

		public ViewCache(View rootView) {
			views = new SparseArray<View>();
			this.rootView = rootView;
		}

	}
}
