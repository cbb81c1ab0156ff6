/*
 * Shows coupons in the platform's two-line list row: the coupon code goes on the first line, and
 * the condition, parsed as HTML so its markup renders, goes on the second.
 */
package com.fenrodex.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import module.stores.CouponBean;

/**
 * Coupon rows: the code, and under it the condition.
 */
public class CoupnAdapter extends RowAdapter<CouponBean> {

	public CoupnAdapter(Context context, List<CouponBean> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation, but both text views are written on every call, so no row
		// keeps the coupon it showed before.
		View row = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		CouponBean coupon = list.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(coupon.coupon_code);
		((TextView) row.findViewById(android.R.id.text2)).setText(Html.fromHtml(coupon.coupon_condition));
		return row;
	}
}
