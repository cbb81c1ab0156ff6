package com.fenrodex.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import module.stores.StoreBean;

/**
 * Store rows with a name filter. The list handed in is the one shown and is narrowed in place;
 * filter("") puts every store back.
 */
public class AllStoreListAdapter extends StoreListAdapter {

	private final List<StoreBean> all;

	public AllStoreListAdapter(Context context, List<StoreBean> list) {
		super(context, list);
		all = new ArrayList<StoreBean>(list);
	}

	public void filter(String text) {
		text = text.toLowerCase(Locale.getDefault());
		list.clear();
		for (StoreBean store : all) {
			if (store.name.toLowerCase(Locale.getDefault()).contains(text))
				list.add(store);
		}
		notifyDataSetChanged();
	}
}
