/*
 * Fills a category grid: each cell shows one CategoriesBean from the list handed in, with its name
 * as text and its image fetched by an ImageLoader. Cells use the item_store layout, the same one
 * store rows use, so both adapters look up the same view ids.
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

import module.categories.CategoriesBean;

/**
 * Grid cells of categories, each its image and name.
 */
public class CategoryListAdapter extends RowAdapter<CategoriesBean> {

	ImageLoader imageloader;

	public CategoryListAdapter(Context context, List<CategoriesBean> list) {
		super(context, list);
		imageloader = new ImageLoader(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing cell is inflated; a recycled one is reused, and both of its views are set
		// again on every call.
		View cell = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.item_store, parent, false);
		CategoriesBean category = list.get(position);
		((TextView) cell.findViewById(R.id.textViewTitle)).setText(category.cat_name);
		imageloader.DisplayImage(category.cat_image_url, (ImageView) cell.findViewById(R.id.imageView1));
		return cell;
	}
}
