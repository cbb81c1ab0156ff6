/*
 * Shows two paged lists of deals, popular and latest, in a fragment with two radio-button tabs,
 * two pull-to-refresh layouts, two over-scroll lists and two WebViews. Two AsyncTasks post a type,
 * a start offset and a limit of 10 to the server and parse the reply into a page of DealBeans. On
 * success each page is appended to a per-tab full list, which a freshly built adapter then shows.
 * Shared fields carry the paging state: tab_select picks which tab's task the refresh and
 * load-more callbacks start, each start offset advances to the server's next_start, and the loaded
 * flags stop a tab switch from fetching again. Tapping a row or its buy button opens
 * ActivityDealDetail with the deal, and the WebViews keep navigation in-view except for app links
 * and load errors, which go to an outside activity.
 */
package com.fenrodex.online;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import module.common.constants.AppConstants;
import module.common.dialog.CustomProgressDialog;
import module.http.GetList;
import module.http.RestfulService;
import module.pulltorefresh.ActionBarPullToRefresh;
import module.pulltorefresh.OnRefreshListener;
import module.pulltorefresh.PullToRefreshLayout;
import module.stores.DealBean;

import net.neevek.android.lib.ptr.OverScrollListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Listens for pulls on both tab layouts and for the over-scroll lists' refresh and load-more
 * events; only onRefreshStarted and onLoadMore do any work.
 */
public class BestOffersandDealsFragment extends Fragment implements
		OnRefreshListener, OverScrollListView.OnRefreshListener, OverScrollListView.OnLoadMoreListener {

	/**
	 * These adapters are rebuilt on every successful fetch and on a tab switch that reuses a full
	 * list, and are never updated in place.
	 */
	LatestDealListAdapterHome latestDealAdt;
	PopDealListAdapterHome popularDealAdt;
	PullToRefreshLayout tab1;
	PullToRefreshLayout tab2;

	/**
	 * These hold only the page from the most recent response for each tab; onLoadMore reads
	 * next_start from their first element to decide whether another page exists.
	 */
	List<DealBean> latestdealList;
	List<DealBean> popularDealList;

	CustomProgressDialog customProgrssDialog;
	Context ctx;
	OverScrollListView listViewPopulardeal;
	OverScrollListView listViewLatetstdeal;

	/**
	 * 1 selects the popular tab (tab1, radio0) and 2 the latest tab (tab2, radio1);
	 * onRefreshStarted, onLoadMore and the back-key handler all branch on it.
	 */
	int tab_select = 1;
	String notification_is_popular = null;

	/**
	 * These offsets are sent as the start parameter; each begins at 0 and, after a successful
	 * response, takes the next_start of that page's first deal.
	 */
	int latestStart = 0;
	int popularStart = 0;

	/**
	 * Set once a tab has had a successful response; while false, switching to that tab shows the
	 * full list if it has rows, otherwise it fetches.
	 */
	boolean latestLoaded = false;
	boolean popularLoaded = false;

	/**
	 * When true, a task for that tab shows no progress dialog and ends by completing the tab's
	 * pull-to-refresh indicator.
	 */
	boolean latestLoadingMore = false;
	boolean popularLoadingMore = false;

	boolean latestWebShown = false;
	boolean popularWebShown = false;
	
	/**
	 * These accumulate every page received for each tab and are the lists the adapters display; a
	 * response for start 0 clears them first.
	 */
	List<DealBean> latestdealListFull;
	List<DealBean> popularDealListFull;
	RelativeLayout rr;

	WebView webView1;
	WebView webView2;

	@SuppressLint("SetJavaScriptEnabled") @Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fragment_best_offers,
				container, false);

		// The activity is kept here for the click listeners, which build intents after
		// onCreateView has returned.
		ctx = getActivity();
		latestdealListFull= new ArrayList<DealBean>();
		popularDealListFull= new ArrayList<DealBean>();
		RadioGroup radioGroup1 = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
		final RadioButton radio0 = (RadioButton) rootView.findViewById(R.id.radio0);
		final RadioButton radio1 = (RadioButton) rootView.findViewById(R.id.radio1);

		latestdealList = new ArrayList<DealBean>();
		popularDealList = new ArrayList<DealBean>();

		customProgrssDialog = new CustomProgressDialog(getActivity(), "");
		tab1 = (PullToRefreshLayout) rootView.findViewById(R.id.tab1);
		tab2 = (PullToRefreshLayout) rootView.findViewById(R.id.tab2);
		listViewPopulardeal = (OverScrollListView) rootView.findViewById(R.id.listViewPopulardeal);
		listViewLatetstdeal = (OverScrollListView) rootView.findViewById(R.id.listViewLatetstdeal);
		rr= (RelativeLayout) rootView.findViewById(R.id.rr);
		webView1= (WebView) rootView.findViewById(R.id.webView1);
		webView2= (WebView) rootView.findViewById(R.id.webView2);
		
		

		View footer = getActivity().getLayoutInflater().inflate(R.layout.footer, null);
		listViewPopulardeal.setPullToLoadMoreFooterView(footer);
		listViewPopulardeal.setOnLoadMoreListener(this);
		listViewPopulardeal.enableLoadMore(true);
		listViewPopulardeal.startRefreshManually(null);

		listViewLatetstdeal.setPullToLoadMoreFooterView(footer);
		listViewLatetstdeal.setOnLoadMoreListener(this);
		listViewLatetstdeal.enableLoadMore(true);
		listViewLatetstdeal.startRefreshManually(null);

		// The pending notification flag is copied and the shared static notification fields are
		// cleared, so a later creation of this fragment does not see the same notification again.
		notification_is_popular = AppConstants.notify_is_popular;

		AppConstants.notify_is_popular = null;
		AppConstants.Notificationrequestcode = 0;
		AppConstants.NotificationString = null;

		// Only the popular list is fetched at start because tab_select begins at 1; the latest
		// list is fetched the first time its tab is chosen.
		new getPopularDeals(getActivity()).execute();

		listViewLatetstdeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The row's DealBean is passed to the detail screen under the key dealbean, the
				// same key the buy button uses.
				DealBean deal = (DealBean) parent.getItemAtPosition(pos);

				Intent i = new Intent(ctx, ActivityDealDetail.class);
				i.putExtra("dealbean", deal);
				startActivity(i);

			}
		});

		listViewPopulardeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				DealBean deal = (DealBean) parent.getItemAtPosition(pos);

				Intent i = new Intent(ctx, ActivityDealDetail.class);
				i.putExtra("dealbean", deal);
				startActivity(i);

			}
		});

		// Both tab layouts report pulls to this fragment's onRefreshStarted, which fetches for
		// whichever tab tab_select names.
		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable()
				.listener(this).setup(tab1);

		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable()
				.listener(this).setup(tab2);

		// JavaScript, a wide viewport with overview mode, and built-in zoom let full-size pages
		// fit the WebView and be zoomed inside it.
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.getSettings().setLoadWithOverviewMode(true);
		webView1.getSettings().setUseWideViewPort(true);
		webView1.getSettings().setBuiltInZoomControls(true);
		
		webView1.setWebViewClient(new WebViewClient() {
			
			@Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Any load error with a non-empty URL hands that URL to an outside activity
                // through ACTION_VIEW, so the page is opened again outside the WebView.
                if (failingUrl != null && failingUrl.length() > 0)
                {
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            failingUrl ));
                    startActivity(browserIntent);
                }
            }
			
			@Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The tab1 pull indicator doubles as the page-load spinner while webView1 loads.
				tab1.setRefreshing(true);
			}
			
			@Override
		    public void onPageFinished(WebView view, String url) {
				// The progress dialog is dismissed here as well as in the tasks, so it closes
				// whichever finishes; the refresh indicator is completed only if it is running.
				customProgrssDialog.dismiss();
				if (tab1.isRefreshing())
					tab1.setRefreshComplete();
				
			}
			
			@Override
		    public boolean shouldOverrideUrlLoading(final WebView view, final String url)
		    {
		        // Decides every navigation. An app-scheme URL is opened by an outside activity
		        // when the package checked by isPackageExisted is installed; otherwise it is
		        // dropped, since true is still returned. Any other URL is loaded into this same
		        // WebView, so an ordinary https link stays in-view, while an app link with the
		        // package missing leaves the page unchanged.
		        Log.e("URL", url + "");
		        if (url.contains("flipkart://"))
		        {
		            // app links only open when the app is installed
		            if (isPackageExisted("com.flipkart.android"))
		            {
		                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
		                        url + ""));
		                startActivity(browserIntent);
		                return true;
		            }
		        }
		        else
		        {
		            view.loadUrl(url);
		        }
		        return true;
		    }
		});		
		
		webView2.getSettings().setJavaScriptEnabled(true);
		webView2.getSettings().setLoadWithOverviewMode(true);
		webView2.getSettings().setUseWideViewPort(true);
		webView2.getSettings().setBuiltInZoomControls(true);
		
		// Configured like webView1, but tied to the tab2 refresh indicator.
		webView2.setWebViewClient(new WebViewClient() {
			
			@Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                if (failingUrl != null && failingUrl.length() > 0)
                {
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            failingUrl ));
                    startActivity(browserIntent);
                }
            }
			
			@Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
				tab2.setRefreshing(true);
			}
			
			@Override
			
		    public void onPageFinished(WebView view, String url) {
				customProgrssDialog.dismiss();
				if (tab2.isRefreshing())
					tab2.setRefreshComplete();
			}
			
			@Override
		    public boolean shouldOverrideUrlLoading(final WebView view, final String url)
		    {
		        Log.e("URL", url + "");
		        // Routes URLs the same way as webView1's client.
		        if (url.contains("flipkart://"))
		        {
		            // app links only open when the app is installed
		            if (isPackageExisted("com.flipkart.android"))
		            {
		                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
		                        url + ""));
		                startActivity(browserIntent);
		                return true;
		            }
		        }
		        else
		        {
		            view.loadUrl(url);
		        }
		        return true;
		    }
		});	
		
		// The root view must hold focus for its OnKeyListener to receive the back key, so focus is
		// requested now and again whenever it is lost.
		rootView.setFocusable( true );
		rootView.setFocusableInTouchMode( true );
		rootView.requestFocus( );
		rootView.setOnFocusChangeListener( new View.OnFocusChangeListener(){
		    @Override
		    public void onFocusChange( View v, boolean hasFocus ){
		        if( !hasFocus ){
		            rootView.setFocusable( true );
		            rootView.setFocusableInTouchMode( true );
		            rootView.requestFocus( );
		        }
		    }
		});
		
		rootView.setOnKeyListener( new View.OnKeyListener(){
		    @Override
		    public boolean onKey( View v, int keyCode, KeyEvent event ){
		        // Returning true consumes the back press, so the WebView is hidden and its list
		        // shown instead of the activity going back; any other key or state returns false
		        // and passes the event on.
		        if( (keyCode == KeyEvent.KEYCODE_BACK) && tab_select==1 && popularWebShown ){
		        	webView1.setVisibility(View.GONE);
		        	listViewPopulardeal.setVisibility(View.VISIBLE);
		            return true;
		        }else if( (keyCode == KeyEvent.KEYCODE_BACK) && tab_select==2 && latestWebShown ){
		        	webView2.setVisibility(View.GONE);
		        	listViewLatetstdeal.setVisibility(View.VISIBLE);
		            return true;
		        }else{
		        	return false;
		        }
		        
		    }
		});

		radioGroup1
		.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final RadioGroup group,
					final int checkedId) {

				// The tab is picked from the buttons' own checked states rather than checkedId;
				// the chosen label turns red, the other white, and the two tab layouts swap
				// visibility.
				if (radio0.isChecked()) {
					tab_select = 1;
					radio0.setTextColor(getResources().getColor(R.color.red));
					radio1.setTextColor(getResources().getColor(
							android.R.color.white));

					tab1.setVisibility(View.VISIBLE);
					tab2.setVisibility(View.GONE);

					// A tab that has never had a successful response rebuilds its adapter from the
					// full list when that list has rows; otherwise it starts a fetch at the
					// current offset.
					if (!popularLoaded) {


						if(popularDealListFull!=null && popularDealListFull.size()>0 ){
							popularDealAdt = new PopDealListAdapterHome(
									getActivity(), popularDealListFull);
							listViewPopulardeal.setAdapter(popularDealAdt);
						}else{
							new getPopularDeals(getActivity()).execute();
						}
					}

				} else if (radio1.isChecked()) {
					tab_select = 2;
					radio0.setTextColor(getResources().getColor(
							android.R.color.white));
					radio1.setTextColor(getResources().getColor(R.color.red));

					tab1.setVisibility(View.GONE);
					tab2.setVisibility(View.VISIBLE);
					if(!latestLoaded) {
						if (latestdealListFull != null && latestdealListFull.size() > 0) {
							latestDealAdt = new LatestDealListAdapterHome(
									getActivity(), latestdealListFull);
							listViewLatetstdeal.setAdapter(latestDealAdt);
						} else {
							new getLatestDeals(getActivity()).execute();
						}
					}
				}

			}
		});

		return rootView;
	}

	/**
	 * Adapter for the latest tab; it keeps the list reference it is given, so its rows follow
	 * whatever that list holds when the view asks.
	 */
	public class LatestDealListAdapterHome extends BaseAdapter {

		private Context mContext;
		ImageLoader imageloader;

		public LatestDealListAdapterHome(final Context c, final List<DealBean> li) {
			this.mContext = c;
			list = li;
			imageloader = new ImageLoader(mContext);
		}

		private List<DealBean> list;

		/* get total numebr of items */
		@Override
		public int getCount() {
			return this.list.size();
		}

		/**
		 * Returns 0 for every name.
		 */
		public int getPosition(final String name) {
			int len = 0;

			return len;
		}

		/* get item at position */
		@Override
		public Object getItem(final int position) {
			return list.get(position);
		}

		/* get specific item id from postion */
		@Override
		public long getItemId(final int position) {
			// Positions double as ids, so an id is tied to a row only while the list keeps its
			// order.
			return position;
		}

		@Override
		@SuppressLint("ViewHolder")
		public View getView(final int position, final View convertView, final ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused; a field whose
			// value is null or empty keeps the text set by the layout.
			final DealBean data = list.get(position);
			// get the LayoutInflater service
			final LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// "inflate" item_deals and load it into an object 'row'
			final View row = li.inflate(R.layout.item_deals, parent, false);

			TextView textViewTitle = (TextView) row
					.findViewById(R.id.textViewTitle);
			TextView textViewDesc = (TextView) row
					.findViewById(R.id.textViewDesc);
			TextView textViewStore = (TextView) row
					.findViewById(R.id.textViewStore);
			TextView textViewCategory = (TextView) row
					.findViewById(R.id.textViewCategory);
			TextView textViewBuyNow = (TextView) row
					.findViewById(R.id.textViewBuyNow);

			ImageView imageView1 = (ImageView) row.findViewById(R.id.imageView1);

			if (data.tagline != null && data.tagline.length() > 0) {
				textViewTitle.setText(data.tagline);
			}

			if (data.decription != null && data.decription.length() > 0) {
				// The description is rendered as HTML, so markup in it becomes styled text rather
				// than literal tags.
				textViewDesc.setText(Html.fromHtml(data.decription));
			}

			if (data.image_url != null && data.image_url.length() > 0) {
				// ImageLoader fills the image view from the URL; with no URL the layout's image
				// stays.
				imageloader.DisplayImage(data.image_url, imageView1);
			}

			if (data.cat != null && data.cat.length() > 0) {
				textViewCategory.setText(data.cat);
			}

			if (data.store != null && data.store.length() > 0) {
				textViewStore.setText(data.store);
			}

			// The buy button opens the same detail screen as tapping the row, with the same deal.
			textViewBuyNow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ctx, ActivityDealDetail.class);
					i.putExtra("dealbean", data);
					startActivity(i);
				}
			});

			return row;
		}

	}

	/**
	 * Adapter for the popular tab, built the same way as the latest one and using the same item
	 * layout.
	 */
	public class PopDealListAdapterHome extends BaseAdapter {

		private Context mContext;
		ImageLoader imageloader;
		public PopDealListAdapterHome(final Context c, final List<DealBean> li) {
			this.mContext = c;
			list = li;
			imageloader = new ImageLoader(mContext);
		}

		private List<DealBean> list;

		/* get total numebr of items */
		@Override
		public int getCount() {
			return this.list.size();
		}

		/**
		 * Returns 0 for every name.
		 */
		public int getPosition(final String name) {
			int len = 0;

			return len;
		}

		/* get item at position */
		@Override
		public Object getItem(final int position) {
			return list.get(position);
		}

		/* get specific item id from postion */
		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		@SuppressLint("ViewHolder")
		public View getView(final int position, final View convertView, final ViewGroup parent) {

			// Rows are inflated fresh each time, and empty or null fields keep the layout's text,
			// as in the latest adapter.
			final DealBean data = list.get(position);
			// get the LayoutInflater service
			final LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// "inflate" item_deals and load it into an object 'row'
			final View row = li.inflate(R.layout.item_deals, parent, false);

			TextView textViewTitle = (TextView) row
					.findViewById(R.id.textViewTitle);
			TextView textViewDesc = (TextView) row
					.findViewById(R.id.textViewDesc);
			TextView textViewStore = (TextView) row
					.findViewById(R.id.textViewStore);
			TextView textViewCategory = (TextView) row
					.findViewById(R.id.textViewCategory);
			TextView textViewBuyNow = (TextView) row
					.findViewById(R.id.textViewBuyNow);

			ImageView imageView1 = (ImageView) row.findViewById(R.id.imageView1);

			if (data.tagline != null && data.tagline.length() > 0) {
				textViewTitle.setText(data.tagline);
			}

			if (data.decription != null && data.decription.length() > 0) {
				textViewDesc.setText(Html.fromHtml(data.decription));
			}

			if (data.image_url != null && data.image_url.length() > 0) {
				imageloader.DisplayImage(data.image_url, imageView1);
			}

			if (data.cat != null && data.cat.length() > 0) {
				textViewCategory.setText(data.cat);
			}

			if (data.store != null && data.store.length() > 0) {
				textViewStore.setText(data.store);
			}

			textViewBuyNow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ctx, ActivityDealDetail.class);
					i.putExtra("dealbean", data);
					startActivity(i);
				}
			});

			return row;
		}

	}

	// ///latest Deal

	class getLatestDeals extends AsyncTask<String, Void, String> {
		/**
		 * response holds the raw reply text so doInBackground can parse it right after the
		 * request.
		 */
		String response, email_string = "";

		CustomProgressDialog dg;
		Context ctx;

		/**
		 * ctx is the activity passed at creation and is used only to build the progress dialog.
		 */
		public getLatestDeals(Context ctx) {
			this.ctx = ctx;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// latestLoadingMore is never reset to false in this class, so after the first
			// pull-to-refresh or load-more on this tab, no request for it shows the dialog again.
			if (!latestLoadingMore) {
				dg = new CustomProgressDialog(ctx, "");
				dg.show();
			}

		}

		@Override
		protected String doInBackground(String... urls) {
			String result = "fail";

			// The request asks for up to 10 deals of type latest, starting at latestStart; the
			// first call sends start 0 and limit 10.
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("type", "latest"));
			pairs.add(new BasicNameValuePair("tag", "get_deals"));
			pairs.add(new BasicNameValuePair("start", latestStart + ""));
			pairs.add(new BasicNameValuePair("limit", "10"));

			RestfulService restful = new RestfulService();

			response = restful.makePostRequest(pairs);

			GetList listParser = new GetList();

			// The parsed page replaces latestdealList; its first element carries the success flag
			// and next_start for the whole page.
			latestdealList = listParser.getDealList(response);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			// The load-more footer state is ended first, whether or not the response succeeded.
			listViewLatetstdeal.finishLoadingMore();

			// When latestLoadingMore is true, onPreExecute created no dialog and dg is null, so
			// this branch has to test the same flag onPreExecute tested.
			if (latestLoadingMore)
				tab2.setRefreshComplete();
			else
				dg.dismiss();

			// A null or empty page, or a success value other than 1, leaves the full list, the
			// offset and the flags unchanged, so the next request asks for the same offset again.
			if (latestdealList != null && latestdealList.size() > 0
					&& latestdealList.get(0).success == 1) {

				latestLoaded = true;
				// A next_start of 0 from the server means there is no further page, so pulling for
				// more is switched off for this list; a later first page switches it on again.
				listViewLatetstdeal.enableLoadMore(latestdealList.get(0).next_start != 0);
				// latestdealList holds only the last page, while latestdealListFull keeps every
				// page received so far and is what the adapter shows. A first page, as a pull
				// after the last page asks for, starts the list again.
				if (latestStart == 0)
					latestdealListFull.clear();
				// After pages from start 0 and start 10, the full list holds 20 deals in arrival
				// order.
				for (int i = 0; i < latestdealList.size(); i++) {
					latestdealListFull.add(latestdealList.get(i));
				}
				latestDealAdt = new LatestDealListAdapterHome(getActivity(),
						latestdealListFull);
				listViewLatetstdeal.setAdapter(latestDealAdt);

				// Selecting the old offset before overwriting it keeps the first newly added row
				// in view. With pages of 10, the second response arrives with latestStart 10, so row
				// 10 is selected, and then latestStart takes next_start, for example 20.
				listViewLatetstdeal.setSelection(latestStart);

				latestStart = latestdealList.get(0).next_start;


			}
		}

	}

	// ////popular Deal

	class getPopularDeals extends AsyncTask<String, Void, String> {
		String response, email_string = "";

		/**
		 * dg is created only when popularLoadingMore is false, and onPostExecute dismisses it
		 * under the same test.
		 */
		CustomProgressDialog dg;

		Context ctx;

		public getPopularDeals(Context ctx) {
			this.ctx = ctx;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// popularLoadingMore is never reset to false in this class, so after the first refresh
			// or load-more on this tab, no request for it shows the dialog again.
			if (!popularLoadingMore) {
				dg = new CustomProgressDialog(ctx, "");
				dg.show();
			}

		}

		@Override
		protected String doInBackground(String... urls) {
			String result = "fail";

			// The request is the same as the latest task's, with type popular and popularStart as
			// the offset.
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("type", "popular"));
			pairs.add(new BasicNameValuePair("tag", "get_deals"));
			pairs.add(new BasicNameValuePair("start", popularStart + ""));
			pairs.add(new BasicNameValuePair("limit", "10"));

			RestfulService restful = new RestfulService();

			response = restful.makePostRequest(pairs);

			GetList listParser = new GetList();

			// This replaces popularDealList, which onLoadMore also reads to decide whether another
			// page exists.
			popularDealList = listParser.getDealList(response);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			listViewPopulardeal.finishLoadingMore();

			// When popularLoadingMore is true, onPreExecute created no dialog and dg is null, so
			// this branch has to test the same flag onPreExecute tested.
			if (popularLoadingMore)
				tab1.setRefreshComplete();
			else
				dg.dismiss();

			// A failed or empty response changes no state and leaves popularStart where it was.
			if (popularDealList != null && popularDealList.size() > 0
					&& popularDealList.get(0).success == 1) {

				popularLoaded = true;
				
				listViewPopulardeal.enableLoadMore(popularDealList.get(0).next_start != 0);
				// A first page, as a pull after the last page asks for, starts the list again.
				if (popularStart == 0)
					popularDealListFull.clear();
				for (int i = 0; i < popularDealList.size(); i++) {
					popularDealListFull.add(popularDealList.get(i));
				}
				// A new adapter over the whole full list replaces the old one, and the selection
				// then keeps the first row of the new page in view.
				popularDealAdt = new PopDealListAdapterHome(getActivity(),
						popularDealListFull);
				listViewPopulardeal.setAdapter(popularDealAdt);

				listViewPopulardeal.setSelection(popularStart);

				// A first page from start 0 with next_start 10 sets popularStart to 10 for the
				// next pull or load-more.
				popularStart = popularDealList.get(0).next_start;
			}
		}

	}

	@Override
	public void onRefresh(Object biz_context) {

	}

	@Override
	public void onRefreshStarted(View view) {

		// A pull on either tab layout marks that tab as loading more and fetches at its current
		// offset, not at 0. After the last page, whose next_start of 0 became the offset, this
		// fetches the first page again.
		if (tab_select == 1) {
			popularLoadingMore = true;
			new getPopularDeals(getActivity()).execute();
		} else if (tab_select == 2) {
			latestLoadingMore = true;
			new getLatestDeals(getActivity()).execute();
		}
	}

	@Override
	public void onRefreshAnimationEnd() {

	}

	@Override
	public void onLoadMore() {
		// Another page is requested only when the last page's next_start is positive. A next_start
		// of 20 requests deals from 20 onward, while 0 marks the end and nothing is started.
		if (tab_select == 1) {
			if (popularDealList != null && popularDealList.size() > 0
					&& popularDealList.get(0).next_start > 0) {
				// Setting popularLoadingMore makes the task skip the dialog and end with
				// setRefreshComplete instead.
				popularLoadingMore = true;
				new getPopularDeals(getActivity()).execute();
			}
		}else if(tab_select == 2) {
			if (latestdealList != null && latestdealList.size() > 0
					&& latestdealList.get(0).next_start > 0) {
				latestLoadingMore = true;
				new getLatestDeals(getActivity()).execute();
			}
		}
	}
	
	public boolean isPackageExisted(final String targetPackage)
    {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // becomes false; any package it finds gives true.
        final PackageManager packageManager = getActivity().getPackageManager();
        try
        {
            packageManager.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            return false;
        }
        return true;
    }

}
