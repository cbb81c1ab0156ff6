/*
 * Shows stores in a list or grid: each row, reused from convertView when given, gets the store
 * name and an image from the ImageLoader. The list handed in is displayed directly, so a subclass
 * can change it and call notifyDataSetChanged.
 */
package com.fenrodex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrodex.online.ImageLoader;
import com.fenrodex.online.R;

import java.util.List;

import module.stores.StoreBean;

/**
 * Rows of stores, each its image and name.
 */
public class StoreListAdapter extends RowAdapter<StoreBean> {

	ImageLoader imageloader;

	public StoreListAdapter(Context context, List<StoreBean> list) {
		super(context, list);
		imageloader = new ImageLoader(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.item_store, parent, false);
		StoreBean store = list.get(position);
		((TextView) row.findViewById(R.id.textViewTitle)).setText(store.name);
		// The loader tags the view with this URL and applies a late download only if the tag still
		// matches, so a reused row never shows the previous store's image.
		imageloader.DisplayImage(store.image_url, (ImageView) row.findViewById(R.id.imageView1));
		return row;
	}
}
