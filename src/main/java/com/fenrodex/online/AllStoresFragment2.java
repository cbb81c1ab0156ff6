/*
 * Shows a searchable list of stores and opens a store's detail screen when a row is tapped. When
 * its view is created, it forces the soft keyboard open on the search box. It then either reuses
 * the store list cached in AppConstants.AllstoreList or starts getAllStoresTask. That task posts a
 * get_stores request off the main thread, parses the reply, caches it and sorts it by name before
 * binding the adapter. Each edit to the search box passes the lowercased text to the adapter's
 * filter. The adapter stays null until a list arrives, so typing before then does nothing.
 */
package com.fenrodex.online;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

public class AllStoresFragment2 extends Fragment {
	ListView list;
	AllStoreListAdapter adapter;
	EditText editsearch;
	/**
	 * storelist backs the adapter. After a fetch, both names refer to the same list object as
	 * AppConstants.AllstoreList, so sorting one sorts all three.
	 */
	List<StoreBean> storelist,storelistfull;
	/**
	 * Sent as device_id with the store request.
	 */
	public String android_id;
	/**
	 * Set only when this view starts a fetch. It stays null when the cached list is used, which
	 * onDestroyView checks before cancelling.
	 */
	getAllStoresTask task;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		
      View rootView = inflater.inflate(R.layout.fragment_allstores, container, false);
      
      list = (ListView) rootView.findViewById(R.id.listview);
      editsearch=(EditText) rootView.findViewById(R.id.search);
      android_id = Settings.Secure.getString(getActivity().getContentResolver(),Settings.Secure.ANDROID_ID); 
     
      InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      // Forces the keyboard up so a search can be typed at once. onStop and onDestroy later set
      // the window's soft input state to hidden.
      imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
      editsearch.requestFocus();
	  storelist=new ArrayList<StoreBean>();
      storelistfull=new ArrayList<StoreBean>();
     
	  	// A cache that is null or holds 0 stores sends each new view back to the server. Only a
	  	// non-empty cache skips the fetch.
	  	if(AppConstants.AllstoreList != null && AppConstants.AllstoreList.size() >0)
	  	{
	  		storelist = AppConstants.AllstoreList;
	  		adapter = new AllStoreListAdapter(getActivity(), storelist);
			list.setAdapter(adapter);
	  	}
	  	else
	  	{
	  		//Task to fetch all the stores list
	  		task = new getAllStoresTask(getActivity());
	  		task.execute();
	  	}
		  
	  	
		//To know which store is selected
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
			// Reads the tapped row's item from the bound adapter and hands it to
			// ActivityStoreDetail under the key storebean, the name the detail screen has to read
			// it by.
			StoreBean store =(StoreBean)parent.getItemAtPosition(position);
				
				Intent i = new Intent(getActivity(),ActivityStoreDetail.class);
				i.putExtra("storebean", store);
				startActivity(i);
			}
		});
		
		
		
        // Capture Text in EditText
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				// Lowercases with the device locale, so the filter gets one case however the user
				// typed.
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
	
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A fetch still running would dismiss its dialog after the window is gone and fill a list
		// that is gone; the next view starts its own fetch.
		if(task!=null)
		{
			task.cancel(true);
			task.dg.dismiss();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();  
		if(adapter!=null)
		adapter.filter("");
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Runs on each stop, and onDestroy repeats the same two steps. Each passes an empty query
		// to the filter and sets the window's soft input state to hidden.
		if(adapter!=null)
			adapter.filter("");
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	/**
	 * Shows a progress dialog on the main thread, fetches and parses stores on a worker thread,
	 * then binds the result on the main thread. The returned string is always fail and
	 * onPostExecute does not read it; success is judged only by the list size.
	 */
	class getAllStoresTask extends AsyncTask<String,Void,String>
	{

		 CustomProgressDialog dg;
		 String response;
		 Context ctx;
		 String email_string = "";
		 public getAllStoresTask(Context ctx)
		 {
			 this.ctx=ctx;
		 }
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dg = new CustomProgressDialog(ctx, "");
			dg.show();
		}
		
		@Override
		protected String doInBackground(String... urls) {

			String result = "fail";
			
			 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			 // Sends the device id, the store type, device type a and the get_stores tag.
			 nameValuePairs.add(new BasicNameValuePair("device_id", android_id)); 
			 nameValuePairs.add(new BasicNameValuePair("type", "store"));
			 nameValuePairs.add(new BasicNameValuePair("device_type", "a"));
			 nameValuePairs.add(new BasicNameValuePair("tag", "get_stores"));
			
			 RestfulService restful = new RestfulService();
       	     response = restful.makePostRequest(nameValuePairs);
       	  
       	  GetList getList=new GetList();
          // Written from the worker thread straight into the fragment's fields. The views read
          // them only once onPostExecute runs on the main thread.
          storelist  = getList.getAllStoresList(response);
          storelistfull = storelist ;
		
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			
			// Dismissed before the size check, so the dialog closes even when the fetch gave no
			// stores.
			dg.dismiss();
		
			if(storelist != null && storelist.size() > 0)
			{
				// Caches only a non-empty result. Because storelistfull is the same object as
				// storelist, the cache also receives the sort below.
				AppConstants.AllstoreList=storelistfull;
				// String.compareTo orders by character code, so capitals come before lower case:
				// Zara sorts ahead of amazon.
				Collections.sort(storelist, new Comparator<StoreBean>() {
				    public int compare(StoreBean p1, StoreBean p2) {
				        return p1.name.compareTo(p2.name);}

				});
				adapter = new AllStoreListAdapter(ctx, storelist);
				list.setAdapter(adapter);
			}
			
		}
	}	
}
