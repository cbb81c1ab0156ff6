/*
 * Lists every store in a fragment with a search box. The list comes from AppConstants.AllstoreList
 * when that cache is non-empty; otherwise getAllStoresTask posts a get_stores request, sorts the
 * parsed stores by name and caches them before showing them. Typed text is lowercased and passed
 * to the adapter's filter, an empty query is passed on stop and destroy, and a running fetch is
 * cancelled when the view goes.
 */
package com.fenrodex.online;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrodex.adapters.AllStoreListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import module.common.constants.AppConstants;
import module.common.dialog.CustomProgressDialog;
import module.http.GetList;
import module.http.RestfulService;
import module.stores.StoreBean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AllStoresFragment extends Fragment 
{
	ListView list;

	/**
	 * After a fetch, storelist and storelistfull refer to the same list object, so sorting one
	 * sorts the other.
	 */
	List<StoreBean> storelist;
	List<StoreBean> storelistfull;
	AllStoreListAdapter adapter;
	EditText editsearch;
	/**
	 * Set only when a fetch was started; it stays null when the cache was used.
	 */
	getAllStoresTask task;
	
	public String android_id; 
	
	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.fragment_allstores,
				container, false);
		
		
		list = (ListView) rootView.findViewById(R.id.listview);
		editsearch = (EditText) rootView.findViewById(R.id.search);
		
		android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID); 
		
		storelist = new ArrayList<>();
		storelistfull = new ArrayList<>();
		
		// A cached list is shown as it is, with no new request and no new sort.
		if(AppConstants.AllstoreList!=null && AppConstants.AllstoreList.size()>0)
		{
			storelist=AppConstants.AllstoreList;
			
			adapter = new AllStoreListAdapter(getActivity (), storelist);
			list.setAdapter(adapter);
		}
		else
		{
			task = new getAllStoresTask(getActivity());
			task.execute();
		}

		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				StoreBean store=(StoreBean)parent.getItemAtPosition(position);
				Intent i = new Intent(getActivity(), ActivityStoreDetail.class);
				
				i.putExtra("storebean",store);
				
				startActivity(i);

				
			}
		});
		
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				// Lowercased in the default locale before filtering; while no adapter exists
				// (fetch still running or empty reply), typing has no effect.
				String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
				if(adapter!=null)
					adapter.filter(text);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
		});
		
		return rootView;
	}
	
	
	class getAllStoresTask extends AsyncTask<String, Void, String> 
	{

		CustomProgressDialog dg;
		
		String response;
		String email_string="";
		Context ctx;

		public getAllStoresTask(
				Context ctx)
		{
			this.ctx = ctx;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dg = new CustomProgressDialog(ctx, "");
			dg.show();

		}

		@Override
		protected String doInBackground(String... urls)
		{		
			String result = "fail";
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// Unlike the category request, this one sends type=store and no category_id.
			parameters.add(new BasicNameValuePair("device_id", android_id));
			parameters.add(new BasicNameValuePair("type", "store"));
			parameters.add(new BasicNameValuePair("device_type","a"));
			parameters.add(new BasicNameValuePair("tag", "get_stores"));
			RestfulService restful=new RestfulService();
			response=restful.makePostRequest(parameters);
			
			GetList listParser=new GetList();
			storelist=listParser.getAllStoresList(response);
			// Assigns the same reference, not a copy.
			storelistfull=storelist;
			
			
			
			
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			dg.dismiss();
			
			if (storelist != null && storelist.size() >0) {
				
				// Sorted in place with String.compareTo, which is case-sensitive: "Zeta" comes
				// before "alpha" because uppercase letters sort first.
				Collections.sort(storelist, new Comparator<StoreBean>(){
				     public int compare(StoreBean p1, StoreBean p2){
				         return p1.name.compareTo(p2.name);
				     }
				});
				
				// Because storelistfull is the same object, the cache holds this sorted list; an
				// empty or null reply leaves the cache untouched, so the next view fetches again.
				AppConstants.AllstoreList=storelistfull;
				
				adapter = new AllStoreListAdapter(ctx, storelist);
				list.setAdapter(adapter);
			}

		}
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A fetch still running would dismiss its dialog after the window is gone and fill a list
		// that is gone; the next view starts its own fetch.
		if(task!=null)
		{
			task.cancel(true);
			// dg is non-null here because execute() ran onPreExecute synchronously in
			// onCreateView.
			task.dg.dismiss();
		}
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
		// Nothing to reset when no adapter was built.
		if(adapter!=null)
			adapter.filter("");
		
		
	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
		
		// An empty query goes to the adapter's filter as soon as the fragment stops, before
		// onDestroy does the same.
		if(adapter!=null)
			adapter.filter("");
		
		
		
	}

	}
