package com.fenrodex.adapters;

import android.content.Context;

import java.util.List;

import module.stores.StoreBean;

/**
 * The stores of a category, each its image and name.
 */
public class SubCategoryListAdapter extends StoreListAdapter {

	public SubCategoryListAdapter(Context context, List<StoreBean> list) {
		super(context, list);
	}
}
