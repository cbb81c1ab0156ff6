package com.fenrodex.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the rows handed in: the list itself is shown, not a copy.
 */
abstract class RowAdapter<T> extends BaseAdapter {

	Context mContext;
	List<T> list;

	RowAdapter(Context context, List<T> list) {
		mContext = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
}
