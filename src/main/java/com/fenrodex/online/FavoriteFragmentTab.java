/*
 * A home pager tab that only reads AppConstants.favList and never fetches anything itself. A tap
 * sends the tapped StoreBean to ActivityStoreDetail as the "storebean" extra.
 */
package com.fenrodex.online;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenrodex.adapters.StoreListAdapter;

import module.common.constants.AppConstants;
import module.stores.StoreBean;

/**
 * Grid of this device's favourite stores, as the home pager fetched them into
 * AppConstants.favList; a tap opens the store.
 */
public class FavoriteFragmentTab extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_homenew, container, false);
		GridView gridViewStores = (GridView) rootView.findViewById(R.id.gridViewStores);
		// With no cached favourites the grid gets no adapter and stays empty. The click listener
		// below is still set, but it has no rows to fire on.
		if (AppConstants.favList != null)
			gridViewStores.setAdapter(new StoreListAdapter(getActivity(), AppConstants.favList));
		gridViewStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Intent i = new Intent(getActivity(), ActivityStoreDetail.class);
				// getItemAtPosition reads the adapter's list, so the store sent is the one in the
				// tapped cell.
				i.putExtra("storebean", (StoreBean) a.getItemAtPosition(position));
				startActivity(i);
			}
		});
		return rootView;
	}
}
