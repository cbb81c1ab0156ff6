/*
 * A home pager tab that lists shopping stores in a grid. On view creation it reuses
 * AppConstants.storeList if it holds stores. Otherwise a background task posts a get_stores
 * request carrying this device's id, parses the reply into StoreBeans and saves them in that
 * cache. Back on the main thread, the task hides the progress bar and fills the grid. A tap sends
 * the store to ActivityStoreDetail.
 */
package com.fenrodex.online;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.fenrodex.adapters.StoreListAdapter;

import java.util.ArrayList;
import java.util.List;

import module.common.constants.AppConstants;
import module.http.GetList;
import module.http.RestfulService;
import module.stores.StoreBean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Grid of shopping stores, cached in AppConstants.storeList; a tap opens the store.
 */
public class HomeFragmentNewTab extends Fragment {
	Context ctx;
	public String android_id;
	ProgressBar progressBar1;
	GridView gridViewStores;
	/**
	 * Set either from the cache or by the task's background step, then read in onPostExecute on
	 * the main thread.
	 */
	List<StoreBean> storelist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_homenew, container, false);
		ctx = getActivity();
		progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		gridViewStores = (GridView) rootView.findViewById(R.id.gridViewStores);
		// Read here so the background task can send it as device_id.
		android_id = Settings.Secure.getString(ctx.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// An empty cached list counts as no cache, so a fetch that returned no stores is tried
		// again the next time the view is built.
		if (AppConstants.storeList != null && AppConstants.storeList.size() > 0) {
			storelist = AppConstants.storeList;
			gridViewStores.setAdapter(new StoreListAdapter(ctx, storelist));
		} else {
			new getAllStoresTask().execute();
		}
		gridViewStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Intent i = new Intent(getActivity(), ActivityStoreDetail.class);
				i.putExtra("storebean", (StoreBean) a.getItemAtPosition(position));
				startActivity(i);
			}
		});
		return rootView;
	}

	class getAllStoresTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar1.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... urls) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("device_id", android_id));
			nameValuePairs.add(new BasicNameValuePair("type", "store"));
			nameValuePairs.add(new BasicNameValuePair("device_type", "a"));
			nameValuePairs.add(new BasicNameValuePair("tag", "get_stores"));
			String response = new RestfulService().makePostRequest(nameValuePairs);
			storelist = new GetList().getAllStoresList(response);
			AppConstants.storeList = storelist;
			// The returned string is never used; onPostExecute decides from storelist alone.
			return "fail";
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar1.setVisibility(View.GONE);
			// A failed or empty fetch leaves the grid without an adapter, so it shows nothing.
			if (storelist != null && storelist.size() > 0)
				gridViewStores.setAdapter(new StoreListAdapter(ctx, storelist));
		}
	}
}
