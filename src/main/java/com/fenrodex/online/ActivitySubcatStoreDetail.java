/*
 * Shows one category in two tabs picked by a radio group: the category's stores, fetched once in
 * onCreate, and a paged list of its deals with pull-to-refresh and load-more. Each fetch is an
 * AsyncTask that posts form parameters through RestfulService, parses the reply with GetList on
 * the worker thread and sets a list adapter on the UI thread. The deals task shares latestStart,
 * latestLoadingMore, latestLoaded and latestdealListFull with the radio listener, onRefreshStarted
 * and onLoadMore, so each page request starts at the offset the previous successful page returned.
 * Once the web view on the deals tab has a URL, it takes over pull-to-refresh.
 */
package com.fenrodex.online;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenrodex.adapters.SubCategoryListAdapter;

import java.util.ArrayList;
import java.util.List;

import module.categories.CategoriesBean;
import module.categories.CategoriesStoreBean;
import module.common.constants.AppConstants;
import module.common.dialog.CustomProgressDialog;
import module.http.GetList;
import module.http.RestfulService;
import module.pulltorefresh.ActionBarPullToRefresh;
import module.pulltorefresh.OnRefreshListener;
import module.pulltorefresh.PullToRefreshLayout;
import module.stores.DealBean;
import module.stores.StoreBean;

import net.neevek.android.lib.ptr.OverScrollListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

 /**
  * Acts as listener for both pull systems: the module.pulltorefresh listener routes pulls on tab2
  * to onRefreshStarted, and the OverScrollListView listeners route to onRefresh,
  * onRefreshAnimationEnd and onLoadMore.
  */
 public class ActivitySubcatStoreDetail extends Activity implements OnRefreshListener,OverScrollListView.OnRefreshListener, OverScrollListView.OnLoadMoreListener{

	 /**
	  * Stores tab list; each row is a StoreBean that opens ActivityStoreDetail when tapped.
	  */
	 ListView listView1;
	 /**
	  * Written on the worker thread by getAllStoresTask and read in its onPostExecute; it is null
	  * if the parser returned null.
	  */
	 List<StoreBean> storesByCat;
	 public String android_id; 
	 Tracker tracker;
	 
	// Latest Deal
	 OverScrollListView listViewLatetstdeal;
	 /**
	  * latestdealList holds only the last page parsed, and its first item carries the success flag
	  * and next_start for the whole page; latestdealListFull gathers every page shown so far.
	  */
	 List<DealBean> latestdealList,latestdealListFull;
	 LatestDealListAdapterHome latestDealAdt;
	 BestOffersandDealsFragment.PopDealListAdapterHome popularDealAdt;
	 RelativeLayout tab1_2;
	 WebView webView2;	 
	 RadioButton radio0,radio1;
	 PullToRefreshLayout tab2; 
	 LinearLayout l11;
	 CustomProgressDialog customProgrssDialog;
	 private ActionBar actionBar;
	 CategoriesBean categoriesBean;
	 RadioGroup radioGroup1;
	 /**
	  * tab_select is 1 while the stores panel tab1_2 shows and 2 while the deals panel tab2 shows;
	  * the back key and the settings item branch on it.
	  */
	 int tab_select=1,tab2_select=1;
	 /**
	  * Set true only in onPageFinished, and only when a refresh indicator was showing.
	  */
	 boolean refreshComplete=false;
	 // offset of the next page of deals to request
	 int latestStart=0;
	 /**
	  * latestLoaded turns true after the first successful deals page, so reselecting tab 2 does not
	  * fetch again. latestLoadingMore marks a load started from load-more, which is done without
	  * the progress dialog.
	  */
	 boolean latestLoaded=false,latestLoadingMore=false, latestWebShown=false,web=false;
		List<CategoriesStoreBean> cat_stores;
		
		/**
		 * cat_id of the category passed in the launching intent, sent as category_id in both
		 * requests.
		 */
		String catid;
		
		
	 @SuppressLint("SetJavaScriptEnabled")
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.screen_subcatstore_detail);
			this.getWindow().setSoftInputMode(
			        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			
			// The launching intent must carry extras with a serializable CategoriesBean under
			// "categoriesBean"; its cat_id and cat_name drive the requests, the title and the
			// analytics label.
			categoriesBean=(CategoriesBean)getIntent().getExtras().getSerializable("categoriesBean");
			catid=categoriesBean.cat_id;
			
			customProgrssDialog = new CustomProgressDialog(ActivitySubcatStoreDetail.this, "");
			
			
			listView1=(ListView)findViewById(R.id.listView1);
			l11=(LinearLayout)findViewById(R.id.l11);
			// Created empty before any fetch, so the deals task can clear it and append to it.
			latestdealListFull=new ArrayList<>();

			listViewLatetstdeal= (OverScrollListView) findViewById(R.id.listViewDeal);
			tab1_2=(RelativeLayout)findViewById(R.id.tab1_2);
			
			webView2 = (WebView) findViewById(R.id.webView2); 
			radioGroup1=(RadioGroup)findViewById(R.id.radioGroup1);
			radio0=(RadioButton)findViewById(R.id.radio0);
			radio1=(RadioButton)findViewById(R.id.radio1);
			
			tab2 = (PullToRefreshLayout) this.findViewById(R.id.tab2);
			
			// Sent as device_id with the stores request.
			android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID); 
			
			// The footer view is what the deals list shows while it loads more; with this activity
			// as load-more listener, the list calls onLoadMore.
			View footer=getLayoutInflater().inflate(R.layout.footer, null);
			listViewLatetstdeal.setPullToLoadMoreFooterView(footer);
			listViewLatetstdeal.setOnLoadMoreListener(this);
			listViewLatetstdeal.enableLoadMore(true);
			listViewLatetstdeal.startRefreshManually(null);
			
			storesByCat=new ArrayList<>();
			
			actionBar = getActionBar();
			actionBar.setTitle(categoriesBean.cat_name);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setIcon(getResources().getDrawable(R.drawable.home_icon_2));
			
			
			tracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);

			// One analytics event per visit, labelled with the category name; the ""+
			// concatenation turns a null name into the text "null".
			tracker.send(new HitBuilders.EventBuilder()
			.setCategory("Category")
			.setAction("Visited")
			.setLabel(""+categoriesBean.cat_name)
			.setValue(1)
			.build());
			
			// Stores load at once; deals wait until the deals tab is first selected.
			new getAllStoresTask(ActivitySubcatStoreDetail.this).execute();
			
			// A pull anywhere inside tab2 calls onRefreshStarted.
			ActionBarPullToRefresh.from(this)
            .allChildrenArePullable()
            .listener(this)
            .setup(tab2);
			
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					StoreBean storebean=(StoreBean)parent.getItemAtPosition(position);
					Intent i=new Intent(ActivitySubcatStoreDetail.this,ActivityStoreDetail.class);
					i.putExtra("storebean", storebean);
					startActivity(i);
					
				}
			});
			
			// ............... WEB VIEW 
			
			webView2.getSettings().setJavaScriptEnabled(true);
			webView2.getSettings().setLoadWithOverviewMode(true);
			webView2.getSettings().setUseWideViewPort(true);
			webView2.getSettings().setBuiltInZoomControls(true);
			
			
			// The client drives the pull indicator of tab2: a page load starting turns it on and a
			// finished load turns it off, so reload and loadUrl show progress without the deals
			// task.
			webView2.setWebViewClient(new WebViewClient() {
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Load errors only show a short toast with the description; this callback does
					// not touch the refresh indicator.
					Toast.makeText(ActivitySubcatStoreDetail.this, description,
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					
						tab2.setRefreshing(true);
				}

				public void onPageFinished(WebView view, String url) {
					customProgrssDialog.dismiss();
					// Only a refresh that is showing is completed and recorded in refreshComplete.
					if(tab2.isRefreshing()){
						tab2.setRefreshComplete();
						refreshComplete=true;					
					}
					
					
				}

			});
			
			
			listViewLatetstdeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					DealBean dealbean=(DealBean)parent.getItemAtPosition(position);
					Intent i=new Intent(ActivitySubcatStoreDetail.this,ActivityDealDetail.class);
					i.putExtra("dealbean", dealbean);
					startActivity(i);
					
				}
			});
			
			
			// Each button shows its own panel, hides the other, and turns its own label red and
			// the other white.
			radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				  @Override
				  public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
				    if(radio0.isChecked()){
				    	tab_select=1;
				    	tab1_2.setVisibility(View.VISIBLE);
				    	tab2.setVisibility(View.GONE);
				    	radio0.setTextColor(getResources().getColor(R.color.red));
				    	radio1.setTextColor(getResources().getColor(R.color.white));
				    	
				    	
				    }
				    else if(radio1.isChecked()){
				    	tab_select=2;
				    	tab2.setVisibility(View.VISIBLE);
				    	tab1_2.setVisibility(View.GONE);
				    	radio1.setTextColor(getResources().getColor(R.color.red));
				    	radio0.setTextColor(getResources().getColor(R.color.white));
				    	// If the first fetch failed, latestLoaded is still false, so selecting the
				    	// tab again retries.
				    	if(!latestLoaded){
				    		new getLatestDeals(ActivitySubcatStoreDetail.this).execute();
				    	}
				    	
				    }
				    
				    
				  }});
		 
		 
		 
		 }
	 
	 /**
	  * Fetches the stores of catid; the result string is always "fail" and onPostExecute ignores
	  * it, reading the outcome from storesByCat instead.
	  */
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
				parameters.add(new BasicNameValuePair("device_id", android_id));
				parameters.add(new BasicNameValuePair("device_type","a"));
				parameters.add(new BasicNameValuePair("tag", "get_stores"));
				parameters.add(new BasicNameValuePair("category_id", catid));
				RestfulService restful=new RestfulService();
				response=restful.makePostRequest(parameters);
				
				GetList listParser=new GetList();
				storesByCat=listParser.getAllStoresList(response);
				// The same list object, or null, is also put in AppConstants.storeByCatList.
				AppConstants.storeByCatList=storesByCat;
				
				
				
				
				return result;
			}

			@Override
			protected void onPostExecute(String result)
			{
				dg.dismiss();
				
				// An empty or failed reply leaves any earlier adapter in place; on the first load
				// the list stays empty.
				if (storesByCat != null && storesByCat.size() >0) {

					SubCategoryListAdapter adt=new SubCategoryListAdapter(ActivitySubcatStoreDetail.this, storesByCat);
					listView1.setAdapter(adt);

				}

			}
		}
	
	 /**
	  * Deal rows for the deals tab over a list it holds by reference; getItemId returns the
	  * position and getPosition always returns 0.
	  */
	 public class LatestDealListAdapterHome extends BaseAdapter
		{
			private List<DealBean> list;
			private Context mContext;
			ImageLoader imageloader;
			public int getPosition(String name) {
				return 0;
			}
			public LatestDealListAdapterHome(Context c,
					List<DealBean> li)
			{
				mContext = c;
				this.list=li;
				imageloader=new ImageLoader(mContext);
			}

			public int getCount()
			{
				return this.list.size();
			}

			public Object getItem(int position)
			{
				return this.list.get(position);
			}

			public long getItemId(int position)
			{
				return position;
			}

			@SuppressLint("ViewHolder")
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// A new row is inflated on every call and convertView is ignored, so each text
				// field not set below shows the layout default instead of a recycled value.
				View v = null;
				final DealBean data = list.get(position);

				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_deals, parent,
						false);
				
				TextView textViewTitle = (TextView) v.findViewById(R.id.textViewTitle);
				TextView textViewDesc = (TextView) v.findViewById(R.id.textViewDesc);
				TextView textViewStore = (TextView) v.findViewById(R.id.textViewStore);
				TextView textViewCategory = (TextView) v.findViewById(R.id.textViewCategory);
				TextView textViewBuyNow = (TextView) v.findViewById(R.id.textViewBuyNow);
				
				ImageView imageView1=(ImageView)v.findViewById(R.id.imageView1);
				
				if(data.tagline!=null && data.tagline.length()>0)
					textViewTitle.setText(data.tagline);
				
				if(data.decription!=null && data.decription.length()>0){
				
					// The description is HTML and is rendered as styled text.
					textViewDesc.setText(Html.fromHtml(data.decription));
				}
				
				if(data.image_url!=null && data.image_url.length()>0)
				{
					// Images are handed to ImageLoader, which fills the row's image view.
					imageloader.DisplayImage(data.image_url, imageView1);
				}

				if(data.cat!=null && data.cat.length()>0)
					textViewCategory.setText(data.cat);
				
				if(data.store!=null && data.store.length()>0)
					textViewStore.setText(data.store);
				
				// Buy Now opens the same detail screen as tapping the row, with the row's DealBean
				// captured as data.
				textViewBuyNow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent i=new Intent(ActivitySubcatStoreDetail.this,ActivityDealDetail.class);
						i.putExtra("dealbean", data);
						startActivity(i);
						
					}
				});
				
				return v;
			}

			
		}
	 /**
	  * Requests one page of up to 10 deals starting at latestStart.
	  */
	 class getLatestDeals extends AsyncTask<String, Void, String> 
		{

			CustomProgressDialog dg;
			
			String response;
			String email_string="";
			Context ctx;

			public getLatestDeals(
					Context ctx)
			{
				this.ctx = ctx;

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Only a load started from tab selection shows a dialog; load-more and pull
				// refresh rely on the list's own indicators.
				if(!latestLoadingMore)
				{
					dg = new CustomProgressDialog(ctx, "");
					dg.show();
				}
			}

			@Override
			protected String doInBackground(String... urls)
			{		
				String result = "fail";
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				
				// start is the offset from the last successful page, 0 before any; limit asks for
				// 10 rows.
				parameters.add(new BasicNameValuePair("category_id", catid+""));
				parameters.add(new BasicNameValuePair("tag", "get_deals"));
				parameters.add(new BasicNameValuePair("start", ""+latestStart));
				parameters.add(new BasicNameValuePair("limit", "10"));
				
				RestfulService restful=new RestfulService();
				response=restful.makePostRequest(parameters);
				
				GetList listParser=new GetList();
				// May be null or empty; onPostExecute checks both.
				latestdealList=listParser.getDealList(response);
				
				
				return result;
			}

			@Override
			protected void onPostExecute(String result)
			{
				// Runs on every finish, whether or not this was a load-more.
				listViewLatetstdeal.finishLoadingMore();
				
				// latestLoadingMore is only ever set to true, so once load-more has run, every
				// later fetch takes this branch. On the other branch dg is non-null because
				// onPreExecute created it.
				if(latestLoadingMore)
				{
					tab2.setRefreshComplete();
					
				}
				else
				{
					dg.dismiss();
				}
				
				
				// The page counts only if its first row has success==1; otherwise the empty-state
				// view l11 is shown and latestStart, latestLoaded and the shown rows stay as they
				// were.
				if (latestdealList != null && latestdealList.size() >0 && latestdealList.get(0).success==1) {
					latestLoaded=true;
					// A next_start of 0 means the server has no further pages, so load-more is
					// switched off; any other next_start switches it on again. A first page, as a
					// pull after the last page asks for, starts the list again.
					listViewLatetstdeal.enableLoadMore(latestdealList.get(0).next_start!=0);
					// Worked example: the first request uses start 0 and the server returns 10
					// rows with next_start 10, so the list is cleared, 10 rows are added, row 0 is
					// selected and latestStart becomes 10; a reply to start 10 with next_start 0
					// switches load-more off and sets latestStart back to 0.
					if(latestStart==0)
						latestdealListFull.clear();
					for(int i=0; i<latestdealList.size(); i++)
					{
						latestdealListFull.add(latestdealList.get(i));
					}
					// The adapter is rebuilt over the full list, and selection jumps to the first
					// row of the new page. For example, with start=10 and 10 rows already loaded,
					// row 10 is selected. This must happen before latestStart advances.
					latestDealAdt=new LatestDealListAdapterHome(ActivitySubcatStoreDetail.this, latestdealListFull);
					listViewLatetstdeal.setAdapter(latestDealAdt);
					listViewLatetstdeal.setSelection(latestStart);
					latestStart=latestdealList.get(0).next_start;
					
				} else {
					l11.setVisibility(View.VISIBLE);
					listViewLatetstdeal.setVisibility(View.VISIBLE);

				}

			}
		}
		
		 /**
		  * On the stores tab, back finishes the screen and consumes the key. On the deals tab with
		  * the web flag set, back steps through web history, or, once none is left, hides the web
		  * view, shows the deal list and passes the key on. With the flag clear, back finishes and
		  * still passes the key to the default handling.
		  */
		 @Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
			        
			    if ((keyCode == KeyEvent.KEYCODE_BACK)) 
			    {			    	
			    	if(tab_select==1)
			    	{
			    		finish();
			    		return true;
			    	}
			    	else if(tab_select==2)
			    	{
			    		if(web)
				    	{
				    		if(webView2.canGoBack() )
				    		{
				               webView2.goBack();
				               return true;
				    		}
					    	else{
					    		webView2.setVisibility(View.GONE);
					    		listViewLatetstdeal.setVisibility(View.VISIBLE);
					    	}
				    	}
				    	else{
				    		finish();
				    	}
			    	}
			    }

			    
			    return super.onKeyDown(keyCode, event);
			}
		 
		 @Override
			public boolean onCreateOptionsMenu(Menu menu) {
				// Inflate the menu; this adds items to the action bar if it is present.
				getMenuInflater().inflate(R.menu.main, menu);
				return true;
			}
			
			@Override
			public boolean onPrepareOptionsMenu(Menu menu) {
				MenuItem settings = menu.findItem(R.id.action_settings);
				// The settings item is hidden each time the menu is prepared.
				settings.setVisible(false);
		      return super.onPrepareOptionsMenu(menu);
			}
			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				
				final int menuItemId = item.getItemId();
				switch (menuItemId) {
					
					// The up arrow closes the screen.
					case android.R.id.home: 
						finish();
						break;
						
					case R.id.action_settings:
						
						// Refresh by tab: stores are fetched again with their dialog, and the
						// deals tab loads cat_deal_link into the web view, after which every pull
						// reloads that page.
						if(tab_select==1)
				    	{
							new getAllStoresTask(ActivitySubcatStoreDetail.this).execute();
				    	}
				    	else if(tab_select==2)
				    	{
				    		webView2.loadUrl(categoriesBean.cat_deal_link);
				    	}
						
						break;
					
					default:
						return super.onOptionsItemSelected(item);
				}
				return true;
			}
			
	
			@Override
			public void onRefreshStarted(View view) {
				// Pull-to-refresh reloads the web view once it has a page, and the deals otherwise;
				// onPageFinished or the deals task ends the refresh.
				tab2.setRefreshing(true);
				// A deals pull on the task path does not reset latestStart, so before the last
				// page it fetches the page at latestStart and appends it, as load-more does.
				if(webView2.getUrl()!=null)
					webView2.reload();
				else
				{
					latestLoadingMore = true;
					new getLatestDeals(ActivitySubcatStoreDetail.this).execute();
				}
				
				
			}
			/**
			 * The list's own refresh callbacks do nothing; pulls are handled in onRefreshStarted.
			 */
			@Override
			public void onRefresh(Object bizContext) {
				
			}
			@Override
			public void onRefreshAnimationEnd() {
				
			}
			@Override
			public void onLoadMore() {
				// Load-more only asks again when the last parsed page had a positive next_start;
				// after a page that parsed to null or empty, nothing is fetched.
				if(latestdealList!=null && latestdealList.size()>0 && latestdealList.get(0).next_start>0)
				{
					latestLoadingMore = true;
					new getLatestDeals(ActivitySubcatStoreDetail.this).execute();
				}
				
				
			}

}
