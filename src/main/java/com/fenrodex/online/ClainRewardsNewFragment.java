/*
 * Shows two web pages, a rewards page and a form page, in switchable tabs that each sit inside a
 * pull-to-refresh layout. The page URLs come from AppConstants.all_static_link_list. When either
 * URL there is missing, getAllLinksTask posts a get_static_links request, caches the parsed links
 * and loads each URL that is present. The radio group sets tab_select and which layout is visible,
 * and that field then decides which web view a pull reloads and which one the back key steps
 * through. Both web views send tel: and mailto: links to the dialer and a mail chooser and load
 * other links in place.
 */
package com.fenrodex.online;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import module.common.constants.AppConstants;
import module.common.dialog.CustomProgressDialog;
import module.http.GetList;
import module.http.RestfulService;
import module.pulltorefresh.ActionBarPullToRefresh;
import module.pulltorefresh.OnRefreshListener;
import module.pulltorefresh.PullToRefreshLayout;
import module.stores.AllLinksBean;
import module.stores.DealBean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClainRewardsNewFragment extends Fragment implements OnRefreshListener {

	/**
	 * tab1 wraps webView1 (the claim_rewards page) and tab2 wraps webView2 (the latest_deal page).
	 * Each web view's client drives its own layout's refresh indicator.
	 */
	PullToRefreshLayout tab1, tab2;
	/**
	 * 1 is the Rewards tab and 2 is the Submit Form tab. It starts at 1, so back and refresh act
	 * on webView1 until the other tab is chosen.
	 */
	int tab_select = 1;
	WebView webView1, webView2;
	String notification_is_popular = null;
	Context ctx;
	List<DealBean> latestdealList,popularDealList;
	List<DealBean> latestdealListFull,popularDealListFull;
	/**
	 * One dialog is shared by both web views, and every finished page load in either of them
	 * dismisses it.
	 */
	CustomProgressDialog customProgrssDialog;
	AllLinksBean all_links;

	int latestStart = 0, popularStart = 0;
	boolean latestLoaded = false, popularLoaded = false;
	boolean latestLoadingMore = false;
	boolean popularLoadingMore = false;
	boolean latestWebShown = false;
	boolean popularWebShown = false;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		final View rootView = inflater.inflate(R.layout.fragment_best_offers_new, container, false);
		ctx=getActivity();
		
		// The root view must hold focus to receive the key events that the back handler below
		// listens for.
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		
		
		latestdealListFull = new ArrayList<DealBean>();
		popularDealListFull = new ArrayList<DealBean>();
		RadioGroup radioGroup1 = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
		final RadioButton radio0 = (RadioButton) rootView.findViewById(R.id.radio0);
		final RadioButton radio1 = (RadioButton) rootView.findViewById(R.id.radio1);
		latestdealList=new ArrayList<DealBean>();
		popularDealList=new ArrayList<DealBean>();
		customProgrssDialog = new CustomProgressDialog(getActivity(), "");
		tab1 = (PullToRefreshLayout) rootView.findViewById(R.id.tab1);
		tab2 = (PullToRefreshLayout) rootView.findViewById(R.id.tab2);

		webView1 = (WebView) rootView.findViewById(R.id.webView1);

		
		webView2 = (WebView) rootView.findViewById(R.id.webView2);

		radio0.setText("Rewards");
		radio1.setText("Submit Form");
		
		
		// Both layouts report pulls to this fragment's onRefreshStarted, which picks what to
		// reload from tab_select, not from the view it is given.
		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(tab1);
		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(tab2);

		// Wide viewport and overview mode make wide pages fit the screen width, and pinch zoom
		// controls are added on top.
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.getSettings().setLoadWithOverviewMode(true);
		webView1.getSettings().setUseWideViewPort(true);
		webView1.getSettings().setBuiltInZoomControls(true);
		webView1.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) 
			{
			
				// A failed load with a known URL is handed to an outside app through ACTION_VIEW.
				// With a null or empty URL nothing happens.
				if (failingUrl != null && failingUrl.length() > 0) 
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl)));
					return;
				}
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Turns the pull indicator on for every load, including links followed inside the
				// page, not only loads started by a pull.
				tab1.setRefreshing(true);
			}

			public void onPageFinished(WebView view, String url) 
			{
				// Closes the shared dialog, then ends the pull only if the indicator is showing.
				customProgrssDialog.dismiss();

				if (tab1.isRefreshing()) 
				{
					tab1.setRefreshComplete();
				}

			}

			@Override
			// Handles tel: and mailto: links, loads other links in the web view
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				Log.e("URL", "" + url);
				// The startsWith test alone decides this branch: only URLs that begin with tel:
				// open the dialer, with the number filled in.
				if (url.contains("tel:") && url.startsWith("tel:")) 
				{
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} 
				else if (url.contains("mailto:")) 
				{
					// Prefixing a before splitting turns mailto:X into amailto:X, which splits
					// into a and X, so word[1] is the recipient X. A mailto: further inside the
					// URL is split the same way.
					StringBuffer sb = new StringBuffer();
					sb.append("a");
					sb.append(url);
					url = sb.toString();
					String word[] = url.split("mailto:");
					String to = word[1];
					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
					/* Fill it with Data */
					email.putExtra(Intent.EXTRA_SUBJECT, "");
					email.putExtra(Intent.EXTRA_TEXT, "");
					/* Send it off to the Activity-Chooser */
					email.setType("message/rfc822");
					startActivity(Intent.createChooser(email, "Send via"));
				} 
				else 
				{
					// Loads the URL itself. Returning true below tells the WebView not to load it
					// again, and that holds for all three branches.
					view.loadUrl(url);
				}
				Log.e("url", "" + url);
				return true;
			}

		});

		webView2.getSettings().setJavaScriptEnabled(true);
		webView2.getSettings().setLoadWithOverviewMode(true);
		webView2.getSettings().setUseWideViewPort(true);
		webView2.getSettings().setBuiltInZoomControls(true);
		webView2.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) 
			{ 
				
				if (failingUrl != null && failingUrl.length() > 0) 
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl)));
					return;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				tab2.setRefreshing(true);
			}

			public void onPageFinished(WebView view, String url) 
			{
				customProgrssDialog.dismiss();

				if (tab2.isRefreshing())
				{
					tab2.setRefreshComplete();
				}

			}

			// Handles tel: and mailto: links, loads other links in the web view
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// Routes links the same way as the first client, but loads them in webView2, so
				// its back history stays apart from webView1's.
				Log.e("URL", "" + url);
				if (url.contains("tel:") && url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} 
				else if (url.contains("mailto:")) 
				{
					StringBuffer sb = new StringBuffer();
					sb.append("a");
					sb.append(url);
					url = sb.toString();
					String word[] = url.split("mailto:");
					String to = word[1];
					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
					/* Fill it with Data */
					email.putExtra(Intent.EXTRA_SUBJECT, "");
					email.putExtra(Intent.EXTRA_TEXT, "");
					/* Send it off to the Activity-Chooser */
					email.setType("message/rfc822");
					startActivity(Intent.createChooser(email, "Send via"));
				} 
				else 
				{
					view.loadUrl(url);
				}
				Log.e("url", "" + url);
				return true;
			}

		});

		rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{

				// When the root loses focus and no input method is active, the root takes focus
				// back so the back key keeps reaching the key listener. While a keyboard is
				// active, focus is left where it is.
				if (!hasFocus) 
				{
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (!imm.isActive()) 
					{
						rootView.setFocusable(true);
                        rootView.setFocusableInTouchMode(true);
						rootView.requestFocus();

					}

				}

			}
		});

		rootView.setOnKeyListener(new View.OnKeyListener() 
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				// Handles only back-key presses. The visible tab's web view steps back a page and
				// the event is consumed if it has history; otherwise false leaves back to the
				// activity.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) 
				{
					if(tab_select==1)
					{
						if (webView1.canGoBack()) 
						{
							webView1.goBack();
							return true;
						} 
						else 
						{
							return false;
						}
					}
					else if(tab_select==2)
					{
						if (webView2.canGoBack()) 
						{
							webView2.goBack();
							return true;
						} 
						else 
						{
							return false;
						}
					}
				}
			return false; 
			}
		});
		
		//To show the deal link list after hit the api and fetch the all listings
		if (AppConstants.all_static_link_list != null) 
		{
				// The cache is used only when both URLs are non-empty. If either is missing, both
				// are fetched again, and the task then loads each one it gets.
				if (AppConstants.all_static_link_list.claim_rewards != null && AppConstants.all_static_link_list.claim_rewards.length() > 0 &&
					AppConstants.all_static_link_list.latest_deal != null && AppConstants.all_static_link_list.latest_deal.length() > 0) 
				{
					webView1.loadUrl(AppConstants.all_static_link_list.claim_rewards);
					webView2.loadUrl(AppConstants.all_static_link_list.latest_deal);
				}
			    else
			    {
			    //To send query string and hit the api from server side to fetch listing
			    new getAllLinksTask(getActivity()).execute();
			    }
		} 
		else 
		{
		//To send query string and hit the api from server side to fetch listing
		new getAllLinksTask(getActivity()).execute();
		}
		
	
		
	   //Radio Selection Change Listener
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
					// Reads the buttons rather than checkedId. The chosen tab's text turns red and
					// the other's white, and only the chosen layout stays visible.
					if(radio0.isChecked())
					{
						tab_select=1;
						radio0.setTextColor(getResources().getColor(R.color.red));
						radio1.setTextColor(getResources().getColor(android.R.color.white));
						tab1.setVisibility(View.VISIBLE);
						tab2.setVisibility(View.GONE);
					}
					else if(radio1.isChecked())
					{
						tab_select=2;
						radio0.setTextColor(getResources().getColor(android.R.color.white));
						radio1.setTextColor(getResources().getColor(R.color.red));
						tab1.setVisibility(View.GONE);
						tab2.setVisibility(View.VISIBLE);
					}
			}
		});
		
		return rootView;
	}

	@Override
	public void onRefreshStarted(View view) 
	{
		// Reloads the web view of the visible tab. Its client turns the indicator on at page start
		// and calls setRefreshComplete when the page finishes.
		if (tab_select == 1) 
		{
			popularLoadingMore = true;
			webView1.reload();
		} 
		else if (tab_select == 2) 
		{
			latestLoadingMore = true;
			webView2.reload();
		}

	}

    //Async task to fetch all listing link from server side
	class getAllLinksTask extends AsyncTask<String, Void, String> 
	{

		CustomProgressDialog dg;
		String response;
		Context ctx;
		String email_string = "";

		public getAllLinksTask(Context ctx) 
		{
			this.ctx = ctx;
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			dg = new CustomProgressDialog(ctx, "");
			dg.show();
		}

		@Override
		protected String doInBackground(String... urls) 
		{
			String result = "fail";

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Requests the static links with type a and the get_static_links tag, without a device
			// id.
			nameValuePairs.add(new BasicNameValuePair("type", "a"));
			nameValuePairs.add(new BasicNameValuePair("tag","get_static_links"));

			RestfulService restful = new RestfulService();
			response = restful.makePostRequest(nameValuePairs);

			GetList getList = new GetList();
			all_links = getList.getAllStaticLinkList(response);

			// Cached from the worker thread whatever the parse returned, null included. A null
			// cache makes the next view fetch again.
			AppConstants.all_static_link_list = all_links;
			return result;
		}

		@Override
		protected void onPostExecute(String result) 
		{

			dg.dismiss();
			// Each URL is checked on its own, so a reply with only one link still loads that tab
			// and leaves the other page blank.
			if (all_links != null && all_links.claim_rewards != null && all_links.claim_rewards.length() > 0) 
			{
				popularLoaded = true;
				webView1.loadUrl(all_links.claim_rewards);

			}
			if (all_links != null && all_links.latest_deal != null && all_links.latest_deal.length() > 0) 
			{
				latestLoaded = true;
				webView2.loadUrl(all_links.latest_deal);

			}

		}
	}
}
