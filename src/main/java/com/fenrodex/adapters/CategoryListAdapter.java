package com.fenrodex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrodex.online.ImageLoader;
import com.fenrodex.online.R;

import java.util.List;

import module.categories.CategoriesBean;

/**
 * Grid cells of categories, each its image and name.
 */
public class CategoryListAdapter extends BaseAdapter {

	Context mContext;
	List<CategoriesBean> list;
	ImageLoader imageloader;

	public CategoryListAdapter(Context context, List<CategoriesBean> list) {
		mContext = context;
		this.list = list;
		imageloader = new ImageLoader(context);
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

	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.item_store, parent, false);
		CategoriesBean category = list.get(position);
		((TextView) cell.findViewById(R.id.textViewTitle)).setText(category.cat_name);
		imageloader.DisplayImage(category.cat_image_url, (ImageView) cell.findViewById(R.id.imageView1));
		return cell;
	}
}
