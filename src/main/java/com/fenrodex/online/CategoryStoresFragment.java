/*
 * Shows store categories in a grid and opens ActivitySubcatStoreDetail with the tapped category.
 * The grid is filled from AppConstants.categoryList when that cache holds at least one entry.
 * Otherwise getAllCategoryTask posts a get_categories request and parses the reply on a worker
 * thread, storing the result in the cache. Back on the main thread, it binds the list to the grid
 * if it is non-empty.
 */
package com.fenrodex.online;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenrodex.adapters.CategoryListAdapter;

import java.util.ArrayList;
import java.util.List;

import module.categories.CategoriesBean;
import module.common.constants.AppConstants;
import module.common.dialog.CustomProgressDialog;
import module.http.GetList;
import module.http.RestfulService;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CategoryStoresFragment extends Fragment {
	
	GridView gridView1;
	/**
	 * Holds the list on screen: the cached one, or after a fetch the parsed result, which is also
	 * what the cache then holds.
	 */
	List<CategoriesBean> categoryList;
	/**
	 * Null unless this view started a fetch. onDestroyView relies on that to decide whether there
	 * is anything to cancel.
	 */
	getAllCategoryTask task;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		
      View rootView = inflater.inflate(R.layout.fragment_categories_store, container, false);
      gridView1 = (GridView) rootView.findViewById(R.id.gridView1);
		
    //To show the current snapshot of category list
    if(AppConstants.categoryList != null && AppConstants.categoryList.size() > 0)
	{
    	//To show the category list
		categoryList =  AppConstants.categoryList;
    	// The adapter is built on the cached list itself, the same object just stored in
    	// categoryList.
    	CategoryListAdapter adt = new CategoryListAdapter(getActivity(), AppConstants.categoryList);
		gridView1.setAdapter(adt);
	}
	else
	{
		//Task to fetch categories
		task = new getAllCategoryTask(getActivity());
		task.execute();
	}
    
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the category to the subcategory screen under the key categoriesBean,
				// which that screen must read by the same name.
				CategoriesBean categoriesBean = (CategoriesBean) parent.getItemAtPosition(position);
				
				Intent i = new Intent(getActivity(),ActivitySubcatStoreDetail.class);
				i.putExtra("categoriesBean", categoriesBean);
				startActivity(i);
				
			}
		});
		
      return rootView;
 }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A fetch still running would dismiss its dialog after the window is gone and fill a grid
		// that is gone; the next view starts its own fetch.
		if(task!=null)
		{
			task.cancel(true);
			task.dg.dismiss();
		}
	}
	
	/**
	 * Does the request and parsing in doInBackground, off the main thread, and touches views only
	 * in onPreExecute and onPostExecute. The fail string it returns is not read.
	 */
	class getAllCategoryTask extends AsyncTask<String,Void,String>
	{

		 CustomProgressDialog dg;
		 String response;
		 Context ctx;
		 String email_string = "";
		 public getAllCategoryTask(Context ctx)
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
			 // Only the type and tag fields are sent. Unlike the store request, no device id goes
			 // with it.
			 nameValuePairs.add(new BasicNameValuePair("type", "a"));
			 nameValuePairs.add(new BasicNameValuePair("tag", "get_categories"));
			
			 RestfulService restful = new RestfulService();
       	     response = restful.makePostRequest(nameValuePairs);
       	  
       	  GetList getList=new GetList();
          categoryList  = getList.getAllCategoryList(response);
          // The cache is written before any size check, so a null or empty result is stored too.
          // The next view then sees an empty cache and fetches again.
          AppConstants.categoryList=categoryList; 
		
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			
			// Closed first, so the dialog goes away even when no categories came back.
			dg.dismiss();
			// An empty or null result leaves the grid with no adapter, so nothing shows until a
			// later view fetches again.
			if(categoryList != null && categoryList.size() > 0)
			{
				//To show the category list
		    	CategoryListAdapter adt = new CategoryListAdapter(ctx, categoryList);
				gridView1.setAdapter(adt);
			}
			
		}
    }	   
}
