/*
 * Shows one store's detail screen, with three tabs chosen by a radio group: an embedded WebView
 * opened at the store's link, a paged list of the store's deals, and a coupon list with a
 * single-coupon pane. The StoreBean from the launching intent supplies the id, name, link and
 * contact data used throughout. The radio listener sets tab_select and swaps container visibility,
 * and Back, the reload menu item and pull-to-refresh all act on that value. Deals and coupons come
 * from AsyncTasks that post tagged form fields through RestfulService, parse the reply with
 * GetList and fill adapters on the UI thread. Deals page forward through latestStart and the
 * server's next_start. Back at the root of a tab can raise a feedback prompt whose answer is
 * stored through DBHelper as a rating flag.
 */
package com.fenrodex.online;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenrodex.adapters.CoupnAdapter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import module.common.bean.ResponseData;
import module.common.constants.AppConstants;
import module.common.dialog.CustomProgressDialog;
import module.db.DBHelper;
import module.http.GetList;
import module.http.RestfulService;
import module.pulltorefresh.ActionBarPullToRefresh;
import module.pulltorefresh.OnRefreshListener;
import module.pulltorefresh.PullToRefreshLayout;
import module.stores.CouponBean;
import module.stores.DealBean;
import module.stores.StoreBean;

import net.neevek.android.lib.ptr.OverScrollListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityStoreDetail extends Activity implements
		OnRefreshListener,net.neevek.android.lib.ptr.OverScrollListView.OnRefreshListener,net.neevek.android.lib.ptr.OverScrollListView.OnLoadMoreListener {
	/**
	 * Visible tab: 1 is the web page, 2 the deals and 3 the coupons. The radio listener sets it,
	 * and so does the coupon "click here" handler (to 1). onKeyDown, onRefreshStarted and the
	 * reload menu item read it.
	 */
	int tab_select = 1;
	/**
	 * Inside the coupon tab, 1 means the coupon list (tab3_1) is showing and 2 the single-coupon
	 * pane (tab3_2). Back from 2 returns to the list instead of leaving the screen.
	 */
	int tab3_select = 1;
	/**
	 * Copied from storebean.id in onCreate and sent as store_id with the coupon and deal requests.
	 */
	String store_id = null;
	/**
	 * Device identifier read in onCreate and sent as device_id with the favorite and coupon
	 * requests; the deal request does not carry it.
	 */
	public String android_id;
	StoreBean storebean;
	ImageView imageViewHome,imageViewClickHEre;
	TextView textViewHeader;
	TextView textViewSorryDeal;
	private ActionBar actionBar;
	Tracker tracker;
	WebView mWebview;
	ListView listViewCoupon;
	CustomProgressDialog customProgrssDialog;
	/**
	 * Mirrors storebean.user_fav. onPrepareOptionsMenu reads it to title the favorite item as add
	 * or remove.
	 */
	boolean fav = false;
	boolean flagA = false;
	/**
	 * Set when the store reports no coupons. The coupon radio is hidden in the same step.
	 */
	boolean noCoupons = false;
	/**
	 * Offset sent as "start" in the deal request. 0 asks for the first page, and after each good
	 * page it takes that page's next_start. Example: start 0 returns 10 rows with next_start 10,
	 * so the next fetch sends start=10.
	 */
	int latestStart=0;
	LatestDealListAdapterHome latestDealAdt;
	/**
	 * Becomes true after the first good deal page, so coming back to the deals tab does not
	 * refetch.
	 */
	boolean latestLoaded=false;
	/**
	 * getLatestDeals reads this in both onPreExecute and onPostExecute, so it must keep one value
	 * across a fetch. When it is false a progress dialog is created and later dismissed. When it
	 * is true no dialog exists, and the pull-to-refresh is ended instead. onRefreshStarted and
	 * onLoadMore set it before fetching.
	 */
	boolean loadingMore=false;
	boolean latestPending=false;
	boolean webPending=false;
	DBHelper db;
	ProgressBar progressBar1;
	

	TextView textViewCouponCode1, textViewCouponValidity1,
			textViewCouponCondition;

	/**
	 * Filled by getCouponTask on its background thread. When it is null or empty, the coupon tab
	 * fetches again each time it is selected.
	 */
	List<CouponBean> couponList;
	/**
	 * latestdealList holds the latest page as parsed, and its first element's success and
	 * next_start describe the whole page. latestdealListFull accumulates every page shown and
	 * backs the deal adapter.
	 */
	List<DealBean> latestdealList,latestdealListFull;

	RadioGroup radioGroup1;
	RadioButton radio0, radio1, radio2;

	LinearLayout l11;
	/**
	 * True while a popup WebView created by onCreateWindow sits in mContainer, so onKeyDown sends
	 * Back to the popup first.
	 */
	boolean web_pop=false;
	/**
	 * alertDialog is the rating prompt. alertDialog2 asks for written feedback and is shown from
	 * the prompt's "No" button.
	 */
	AlertDialog alertDialog;
	AlertDialog alertDialog2;
	
	/**
	 * Stored answer to the rating prompt: "1" for yes, "2" for later, "3" for no. onCreate
	 * replaces this default with the value from DBHelper. Back shows the prompt when the flag is
	 * null, empty, "0" or "2", and otherwise finishes.
	 */
	String rate_flag="0";
	
	/**
	 * Frame that holds the main WebView. Popup WebViews are added to it on top, and its visibility
	 * is the web tab's visibility.
	 */
	private FrameLayout mContainer;
	private WebView mWebviewPop;
	/**
	 * tab2 is the deals tab's pull-to-refresh layout. tab3 is the coupon tab, holding the list
	 * (tab3_1) and the detail scroll view (tab3_2).
	 */
	PullToRefreshLayout tab2;
	OverScrollListView listViewLatetstdeal;
	RelativeLayout tab3,tab3_1;
	ScrollView tab3_2;

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_store_detail);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		mWebview = (WebView) findViewById(R.id.webView1);


		// store passed in by the caller
		storebean = (StoreBean) getIntent().getExtras().getSerializable(
				"storebean");
		store_id = storebean.id;

		l11 = (LinearLayout) this.findViewById(R.id.l11);

		customProgrssDialog = new CustomProgressDialog(this, "");

		imageViewHome = (ImageView) findViewById(R.id.imageViewHome);
		textViewHeader = (TextView) findViewById(R.id.textViewHeader);

		textViewCouponCode1 = (TextView) findViewById(R.id.textViewCouponCode1);
		textViewCouponValidity1 = (TextView) findViewById(R.id.textViewCouponValidity1);
		textViewCouponCondition = (TextView) findViewById(R.id.textViewCouponCondition);
		imageViewClickHEre = (ImageView) findViewById(R.id.imageViewClickHEre);

		textViewSorryDeal = (TextView) findViewById(R.id.textViewSorryDeal);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		textViewHeader.setText(storebean.name);

		// ANDROID_ID identifies the device to the server in the add_favourite and get_coupons
		// requests.
		android_id = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// The home-as-up button lands in onOptionsItemSelected as android.R.id.home, which
		// finishes the screen.
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setIcon(R.drawable.backarrow31);
		getActionBar().setDisplayShowTitleEnabled(true);
		actionBar.setTitle(storebean.name);

		// listviews
		listViewCoupon = (ListView) findViewById(R.id.listViewCoupon);
		tab2 = (PullToRefreshLayout) findViewById(R.id.tab2);
		tab3 = (RelativeLayout) findViewById(R.id.tab3);
		tab3_1 = (RelativeLayout) findViewById(R.id.tab3_1);
		tab3_2 = (ScrollView) findViewById(R.id.tab3_2);
		
		
		//radio buttons
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		radio0 = (RadioButton) findViewById(R.id.radio0);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);

		//initialize variables
		latestdealListFull = new ArrayList<DealBean>();
		// The inflated footer is shown by the OverScrollListView while more rows load. Reaching it
		// calls this activity's onLoadMore.
		listViewLatetstdeal = (OverScrollListView) this.findViewById(R.id.listViewDeal);
		View footer = getLayoutInflater().inflate(R.layout.footer, null);
		listViewLatetstdeal.setPullToLoadMoreFooterView(footer);


		listViewLatetstdeal.setOnLoadMoreListener(this);
		listViewLatetstdeal.enableLoadMore(true);
		listViewLatetstdeal.startRefreshManually(null);

		//analytics
		tracker = ((MyApplication) getApplication())
				.getTracker(MyApplication.TrackerName.APP_TRACKER);
		// Sends one "Stores"/"Visited" event per screen open, labelled with the store name.
		// Opening a coupon sends a separate "Coupons" event.
		tracker.send(new HitBuilders.EventBuilder().setCategory("Stores")
				.setAction("Visited").setLabel(storebean.name + "")
				.setValue(1).build());
		tracker.enableAdvertisingIdCollection(true);

		if (storebean.user_fav) {
			fav = true;
		} else {
			fav = false;
		}
		// A count of zero or less hides the coupon radio, so tab 3 cannot be chosen and no coupon
		// request is made.
		if (storebean.no_of_coupons <= 0) {
			noCoupons = true;
			radio2.setVisibility(View.GONE);

		}
		
		//PULL TO REFRESH
		 ActionBarPullToRefresh.from(this)
         .allChildrenArePullable()
         .listener(this)
         .setup(tab2);
		 
		 //WEBVIEW
		 mContainer = (FrameLayout) findViewById(R.id.webview_frame);
		// JavaScript may open windows, and multiple windows are supported. Together these route a
		// page's new-window requests to UriChromeClient.onCreateWindow instead of loading them in
		// place.
		final WebSettings webSettings = mWebview.getSettings();
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowContentAccess(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true); // Enabling cache for the web pages
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true); // Setting the viewport property for the web page
		webSettings.setSupportMultipleWindows(true); // Set this property for the popup window to load
		webSettings.setDatabaseEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(32768);
		
		

		// setDatabasePath only has an effect before KitKat, so the path is set only there. It
		// points into the app's databases folder.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			File home = getDatabasePath("check.db");
			String path = home.getPath();
			webSettings.setDatabasePath(path);
		}

		// These two setters exist from Jelly Bean on. Turning them off keeps pages loaded from
		// file: URLs from reading other origins or other files.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowUniversalAccessFromFileURLs(false);
			webSettings.setAllowFileAccessFromFileURLs(false);
		} 

		// The same client classes also serve popup windows; onCreateWindow gives each popup its
		// own UriWebViewClient.
		mWebview.setWebViewClient(new UriWebViewClient());
		mWebview.setWebChromeClient(new UriChromeClient());
		// target_url is kept so onPageFinished can return to the store page after a logout or
		// login-success page.
		target_url = storebean.link;

		mWebview.loadUrl(target_url);

		// A deal row tap opens ActivityDealDetail with that DealBean. The row's "buy now" text
		// does the same from the adapter.
		listViewLatetstdeal
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0,
							View clickedView, int position, long id) {

						DealBean deal = (DealBean) arg0
								.getItemAtPosition(position);
						Intent i = new Intent(ActivityStoreDetail.this,
								ActivityDealDetail.class);
						i.putExtra("dealbean", deal);
						startActivity(i);

					}

				});

		// click on the list view
		listViewCoupon
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						// Setting 2 here makes the next Back close the detail pane instead of the
						// screen.
						tab3_select = 2;

						final CouponBean coupon = (CouponBean) arg0
								.getItemAtPosition(position);
						tab3_1.setVisibility(View.GONE);
						tab3_2.setVisibility(View.VISIBLE);

						textViewCouponCode1.setText(coupon.coupon_code);
						// The expiry goes through parseDateToddMMyyyy. An unparseable date comes
						// back as null and is shown blank.
						if (coupon.coupon_expire_date != null
								&& coupon.coupon_expire_date.length() > 0) {
							String expiry = parseDateToddMMyyyy(coupon.coupon_expire_date);
							textViewCouponValidity1.setText(expiry != null ? expiry : "");
						} else {
							textViewCouponValidity1.setText("");
						}

						// Each coupon tap copies the code at once with the older setText API.
						// Tapping the code text copies it again through the listener set further
						// down.
						ClipboardManager clipboard = (ClipboardManager)
								  getSystemService(Context.CLIPBOARD_SERVICE); 
						clipboard.setText(coupon.coupon_code+ "");
		            	Toast.makeText(ActivityStoreDetail.this,"Coupon-code copied. Happy Savings!",Toast.LENGTH_LONG).show();
						if (coupon.coupon_condition != null
								&& coupon.coupon_condition.length() > 0) {
							// Html.fromHtml renders the condition's markup as styled text.
							textViewCouponCondition.setText(Html
									.fromHtml(coupon.coupon_condition));
						} else {
							textViewCouponCondition.setText("");
						}
						// The "click here" image appears only when the coupon has a link.
						if (coupon.coupon_link != null
								&& coupon.coupon_link.length() > 0) {
							imageViewClickHEre.setVisibility(View.VISIBLE);
						} else {
							imageViewClickHEre.setVisibility(View.GONE);
						}

						tracker.send(new HitBuilders.EventBuilder()
								.setCategory("Coupons").setAction("Visited")
								.setLabel(storebean.name + " " + coupon.coupon_code)
								.setValue(1).build());
					
						
						// The listener is replaced on every coupon tap, so it captures the most
						// recently opened coupon. Checking radio0 fires the radio listener, which
						// shows the web container before the coupon link loads in the main
						// WebView.
						imageViewClickHEre.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								radio0.setChecked(true);
								radio1.setChecked(false);
								radio2.setChecked(false);
								mWebview.loadUrl(coupon.coupon_link);
								tab_select = 1;
							}
						});
					}
				});

		// back button
		imageViewHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// copy to clipboard
		textViewCouponCode1.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Before Honeycomb only android.text.ClipboardManager exists. Later versions get a
				// ClipData labelled "Copied Text".
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
					clipboard.setText(textViewCouponCode1.getText().toString());

				} else {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Copied Text",
							textViewCouponCode1.getText().toString());
					clipboard.setPrimaryClip(clip);
				}
			}
		});

		// on radio group change
		radioGroup1
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						if (radio0.isChecked()) {
							tab_select = 1;
							mContainer.setVisibility(View.VISIBLE);
							tab2.setVisibility(View.GONE);
							tab3.setVisibility(View.GONE);

							radio0.setTextColor(getResources().getColor(
									R.color.red));
							radio1.setTextColor(getResources().getColor(
									R.color.white));
							radio2.setTextColor(getResources().getColor(
									R.color.white));

						} else if (radio1.isChecked()) {
							tab_select = 2;
							tab2.setVisibility(View.VISIBLE);
							mContainer.setVisibility(View.GONE);
							tab3.setVisibility(View.GONE);

							radio1.setTextColor(getResources().getColor(
									R.color.red));
							radio0.setTextColor(getResources().getColor(
									R.color.white));
							radio2.setTextColor(getResources().getColor(
									R.color.white));

							// Deals are fetched once, on the first visit to the tab. Later pages
							// come through onLoadMore or a pull.
							if(latestLoaded==false)
							{
								new getLatestDeals(ActivityStoreDetail.this).execute();
							}
						} else if (radio2.isChecked()) {
							tab_select = 3;
							tab3.setVisibility(View.VISIBLE);
							tab2.setVisibility(View.GONE);
							mContainer.setVisibility(View.GONE);

							radio2.setTextColor(getResources().getColor(
									R.color.red));
							radio1.setTextColor(getResources().getColor(
									R.color.white));
							radio0.setTextColor(getResources().getColor(
									R.color.white));

							// The coupon fetch also runs again after an earlier fetch returned
							// nothing, because it checks only the list's content.
							if (couponList == null || couponList.size() <= 0) {
								new getCouponTask(ActivityStoreDetail.this)
										.execute();
							}

						}
					}
				});
		
		//rating dialog
		
		//read the stored rating flag
		db = DBHelper.getInstance(this);
		db.open();
		rate_flag = db.getRatingFlag();
		db.close();
	
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		alertDialogBuilder.setTitle("Feedback");
		alertDialogBuilder.setIcon(R.drawable.abs__ic_cab_done_holo_dark);
		// Button slots do not match their labels: "No" sits in the positive slot, "Later" in the
		// negative and "Yes" in the neutral. The onShow listener greys the positive and negative
		// slots, which are "No" and "Later".
		alertDialogBuilder.setMessage(R.string.review)
				.setCancelable(false)
				.setPositiveButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						
						// Each answer replaces the single stored flag by deleting it and then
						// adding the new value.
						db.open();
						db.deleteRatingFlag();
						db.addRatingFlag("3");							
						db.close();						
						dialog.cancel();
						alertDialog2.show();
						
					}
				})
				.setNegativeButton("Later",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						
						db.open();
						db.deleteRatingFlag();
						db.addRatingFlag("2");							
						db.close();						
						dialog.cancel();
						ActivityStoreDetail.this.finish();
						
					}
				})
				.setNeutralButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						
						db.open();
						db.deleteRatingFlag();
						db.addRatingFlag("1");							
						db.close();						
						Toast.makeText(ActivityStoreDetail.this, "Glad you love the app, Rate us 5 stars to show your love!", Toast.LENGTH_LONG).show();
						final String appPackageName = getPackageName();
						
						   try {
						       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
						   }
						   catch (ActivityNotFoundException anfe) {
						       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
						   }
						ActivityStoreDetail.this.finish();
						
						
					}
				});
				
				
		// requestWindowFeature has to run before the dialog is shown, so it is called right after
		// create().
		alertDialog = alertDialogBuilder.create();
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// getButton returns the buttons only once the dialog has been laid out for showing, so the
		// colouring waits for onShow.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(DialogInterface dialog) {
		    	
		    	Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
				Button pbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
				
		    	nbutton.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
		    	pbutton.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
		        
		    }
		});
		
		AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this,android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		alertDialogBuilder2.setTitle("Feedback");
		alertDialogBuilder2.setIcon(R.drawable.abs__ic_cab_done_holo_dark);
		alertDialogBuilder2.setMessage("How do you want us to improve? Send us your feedback.")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						
						// Opens a chooser for an email to the fixed feedback address, then
						// finishes the screen like the "No" button does.
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						String aEmailList[] = { "feedback@shopapp.example" };

						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Feedback");
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"");
						emailIntent.setType("message/rfc822");
						startActivity(Intent.createChooser(emailIntent,"Send via"));
						dialog.cancel();
						ActivityStoreDetail.this.finish();
						
						
						
					}
				})
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						ActivityStoreDetail.this.finish();
						
					}
				});
				
		alertDialog2 = alertDialogBuilder2.create();
		alertDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog2.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Back depends on the tab. On the web tab, an open popup goes back or closes; otherwise the
	 * main WebView goes back through its history, and only at the start of its history is the
	 * rating check reached. The deals tab goes straight to the rating check. The coupon tab's
	 * detail pane returns to its list, and the list does the rating check. In the rating check,
	 * flag "1" finishes at once, while "2" or an empty flag shows the prompt.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			if (tab_select == 1) {
				if(web_pop)
				{

		        	// The popup goes back when it has history, and closes when it has none.
		        	if (mWebviewPop.canGoBack()) {
		        		mWebviewPop.goBack();
		        		// web_pop is cleared here as well, so the next Back is handled by the main
		        		// WebView branch.
		        		web_pop=false;
		        	} else {
		        		web_pop=false;
		        		// With no history left, the popup is taken out of the frame and its
		        		// reference dropped, which uncovers the main WebView.
		        		mContainer.removeView(mWebviewPop);
		        		mWebviewPop = null;
		        	}
		        	return true;
					
				}
				else
				{
				if (mWebview.canGoBack()) {
					mWebview.goBack();
				} else {
					if(rate_flag!=null && rate_flag.length()>0)
					{
						
						if(rate_flag.equalsIgnoreCase("2") || rate_flag.equalsIgnoreCase("0"))
						{
							alertDialog.show();
						}
						else
						{
							finish();
						}
					}
					else
					{
						alertDialog.show();	
					}
				}
				
				return true;
				}
				
			} else if (tab_select == 2) {
				if(rate_flag!=null && rate_flag.length()>0)
				{
					
					if(rate_flag.equalsIgnoreCase("2") || rate_flag.equalsIgnoreCase("0"))
					{
						alertDialog.show();
					}
					else
					{
						finish();
					}
				}
				else
				{
					alertDialog.show();	
				}
				
				return true;
			} else if (tab_select == 3) {
				
				
				if (tab3_select == 1) {
					Log.e("tab3_select rate_flag",rate_flag+"");
					if(rate_flag!=null && rate_flag.length()>0)
					{
						
						if(rate_flag.equalsIgnoreCase("2") || rate_flag.equalsIgnoreCase("0"))
						{
							alertDialog.show();
						}
						else
						{
							finish();
						}
					}
					else
					{
						alertDialog.show();	
					}
					return true;
				} else if (tab3_select == 2) {
					tab3_select = 1;
					tab3_2.setVisibility(View.GONE);
					tab3_1.setVisibility(View.VISIBLE);
					return true;
				} else {
					finish();
					return true;
				}
			}
		}
		// Keys other than Back fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionmenu, menu);
		return true;
	}

	/**
	 * This runs each time the menu is about to show. The favorite item's title and icon follow
	 * fav. The call and email items are hidden when the store has no care number or email, so
	 * their handlers run only with non-empty values.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_overflow).setVisible(true);
	
		if (fav) {
			menu.findItem(R.id.action_add_fav).setTitle("Remove from Favorites").setIcon(getResources().getDrawable(R.drawable.ic_action_remove_fav));
		} else {
			menu.findItem(R.id.action_add_fav).setTitle("Add to Favorites").setIcon(getResources().getDrawable(R.drawable.ic_action_favorite_add));
		}
		
		if(!(storebean.care_email!=null && storebean.care_email.length()>0))
			menu.findItem(R.id.action_email).setVisible(false);
		
		if(!(storebean.care_number!=null && storebean.care_number.length()>0))
			menu.findItem(R.id.action_call).setVisible(false);
		
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true; 
			
		case R.id.action_reload: 
			// Reload acts only on the web tab. On the other tabs the item is consumed without
			// effect.
			if(tab_select==1)
			mWebview.reload();
			return true; 
			
		case R.id.action_add_fav:
			// The request is the same whether the store is a favorite or not. onPostExecute picks
			// the toast wording from storebean.user_fav.
			new addToFavTask(this).execute();
			return true;
			
			
		case R.id.action_call:
					// The number is trimmed of surrounding spaces. ACTION_DIAL opens the dialer
					// with it filled in, without placing the call.
					String uri = "tel:"+storebean.care_number.trim() ;
					Intent i1 = new Intent(Intent.ACTION_DIAL);
					i1.setData(Uri.parse(uri));
					startActivity(i1);
			return true;
			
		case R.id.action_email:
			// Pre-fills the store's care email and a fixed subject. The "message/rfc822" type
			// limits the chooser to email apps.
			String to = storebean.care_email;
			String subject = "Sent From Superstore app";
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			String aEmailList[] = { to };

			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"");
			emailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(emailIntent,"Send via"));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Called by the pull-to-refresh on tab2. For deals, the fetch uses the current latestStart,
	 * which after a page holds that page's next_start. After the last page that value is 0, so the
	 * list restarts from the top.
	 */
	@Override
	public void onRefreshStarted(View view) {
		if (tab_select == 1) {
			mWebview.reload();
		} else if (tab_select == 2) {
			loadingMore=true;
			new getLatestDeals(ActivityStoreDetail.this).execute();
		}
	}

	// Parsing the date from one format to another
	public String parseDateToddMMyyyy(String time) {
		String inputPattern = "yyyy-MM-dd HH:mm:ss";
		String outputPattern = "dd-MMM-yyyy h:mm a";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		Date date = null;
		String str = null;

		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Handles window requests from pages. Because multiple windows are enabled, a page's request
	 * for a new window comes here instead of replacing the current page.
	 */
	class UriChromeClient extends WebChromeClient {
	        
		@SuppressLint("SetJavaScriptEnabled")
	        @Override
	        public boolean onCreateWindow(WebView view, boolean isDialog,
		            boolean isUserGesture, Message resultMsg) {
		        // Builds a full-size popup WebView over the main one inside mContainer. Handing it
		        // to the WebViewTransport and sending resultMsg makes the requesting page's new
		        // window load into it. Returning true accepts the request.
		        web_pop=true;
		        mWebviewPop = new WebView(ActivityStoreDetail.this);
		        mWebviewPop.setVerticalScrollBarEnabled(false);
		        mWebviewPop.setHorizontalScrollBarEnabled(false);
		        mWebviewPop.setWebViewClient(new UriWebViewClient());
		        mWebviewPop.getSettings().setJavaScriptEnabled(true);
		        mWebviewPop.getSettings().setSavePassword(false);
		        mWebviewPop.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		          
		        mContainer.addView(mWebviewPop);
		        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

		        transport.setWebView(mWebviewPop);
		        resultMsg.sendToTarget();
		        return true;
		    }
		
	        /**
	         * Runs when the page closes its own window. It removes that window from the frame,
	         * clears the popup reference and clears web_pop, so Back goes to the main WebView
	         * again.
	         */
	        @Override
	        public void onCloseWindow(WebView window) {
	        	Log.e("onCloseWindow", "called");
	        	web_pop=false;
	        	mContainer.removeView(window);
	        	mWebviewPop = null;
	        }
	    }

	/**
	 * This screen's store link, set in onCreate.
	 */
	private String target_url = null;
	private static final String target_url_prefix = "payoom.go2cloud.org";

	

	/**
	 * Shared by the main and popup WebViews. It routes special links to other apps and closes the
	 * popup once a login flow is done.
	 */
	private class UriWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			
			String host = Uri.parse(url).getHost();
			Log.e("shouldOverrideUrlLoading", url);
			web_pop=false;
			if (url.contains("tel:") && url.startsWith("tel:")) {
				
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				return true;
			}
			else if (url.contains("mailto:")) {
				// With the "a" prefix, parts[0] is the text before "mailto:" and parts[1] the text
				// after it. For example, "mailto:name" becomes "amailto:name", which splits into
				// ["a", "name"].
				String[] parts = ("a"+url).split("mailto:");
				String to = parts[1];
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				String aEmailList[] = { to };

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"");
				emailIntent.setType("message/rfc822");
				startActivity(Intent.createChooser(emailIntent, "Send via"));
				return true;
				
			}
			else if(url.startsWith("market://details?id="))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(intent);
				return true;
			}
			
			else if(url.contains("flipkart://"))
			{
				
			}
			else if ("m.facebook.com".equals(host)) {
				return false;
			} 
			else if ("www.facebook.com".equals(host)) {
				return false;
			} 

			else if ("accounts.google.com".equals(host)) {
				return false;
			} 

			else if ("accounts.google.co.in".equals(host)) {
				return false;
			} 
			else 
				if (mWebviewPop != null) {
					web_pop=false;
					mWebviewPop.setVisibility(View.GONE);
					mContainer.removeView(mWebviewPop);
					mWebviewPop = null;
				}

			
				return false; 
				
			
			
		}

		
		/**
		 * The single progress bar serves both WebViews. It is shown at every page start and hidden
		 * at every finish.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			progressBar1.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.e("onPageFinished", url);

			progressBar1.setVisibility(View.GONE);
			// After a page whose URL contains "logout" or the login-success path, the view returns
			// to the store link.
			if (url.indexOf("logout") > -1
					|| url.indexOf("disqus.com/next/login-success") > -1) {
				view.loadUrl(target_url);

			} 
			else if (url.startsWith("https://m.facebook.com/v2.0/dialog/oauth")) {
	        	
	        	if (mWebviewPop != null) {
	        		web_pop=false;
	        		mWebviewPop.setVisibility(View.GONE);
	        		mContainer.removeView(mWebviewPop);
	        		mWebviewPop = null;
	        	}
	        } else if (url.startsWith("https://m.facebook.com/v1.0/dialog/oauth")) {
	        	
	        	if (mWebviewPop != null) {
	        		web_pop=false;
	        		mWebviewPop.setVisibility(View.GONE);
	        		mContainer.removeView(mWebviewPop);
	        		mWebviewPop = null;
	        	}
	        	
	        } 

	        else if (url.startsWith("https://m.facebook.com/dialog/oauth")) {
	        	
	        	
	        	if (mWebviewPop != null) {
	        		web_pop=false;
	        		mWebviewPop.setVisibility(View.GONE);
	        		mContainer.removeView(mWebviewPop);
	        		mWebviewPop = null;
	        	}
	           
	        } 
	        else if (url.startsWith("https://www.facebook.com/dialog/oauth")) {
	        	
	        	if (mWebviewPop != null) {
	        		web_pop=false;
	        		mWebviewPop.setVisibility(View.GONE);
	        		mContainer.removeView(mWebviewPop);
	        		mWebviewPop = null;
	        	}
	        	
	        } 
	        else if (url.startsWith("https://accounts.google.com/o/oauth2/approval?")) {
	        	
	        	if (mWebviewPop != null) {
	        		web_pop=false;
	        		mWebviewPop.setVisibility(View.GONE);
	        		mContainer.removeView(mWebviewPop);
	        		mWebviewPop = null;
	        	}
	           
	        } 
			
			else {
				super.onPageFinished(view, url);
			}

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			Log.e("onReceivedSslError", "onReceivedSslError");
		}
	}

	// add to fav task
	class addToFavTask extends AsyncTask<String, Void, String> {
		CustomProgressDialog dg;
		String response;
		Context ctx;
		ResponseData responseData;
		String email_string = "";

		public addToFavTask(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dg = new CustomProgressDialog(ctx, "");
			dg.show();
		}

		@Override
		protected String doInBackground(String... urls) {

			// onPostExecute decides from responseData, a field set here, not from the returned
			// string.
			String result = "fail"; // return result
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("device_id",
					android_id));
			nameValuePairs.add(new BasicNameValuePair(
					"device_type", "a"));
			nameValuePairs.add(new BasicNameValuePair("store_id",
					storebean.id));

			nameValuePairs.add(new BasicNameValuePair("tag", "add_favourite"));

			RestfulService restful = new RestfulService();
			response = restful.makePostRequest(nameValuePairs);

			GetList listParser = new GetList();
			responseData = listParser.addToFav(response);

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			dg.dismiss();

			if (responseData != null) {
				if (responseData.success == 1) {
					// refreshing the lists
					AppConstants.favList=null;
					AppConstants.serviceList = null;
					AppConstants.storeList = null;
					AppConstants.storeByCatList = null;
					
					if (storebean.user_fav) {
						
						Toast.makeText(ActivityStoreDetail.this,
								"Favorite removed successfully!",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ActivityStoreDetail.this,
								"Favorite added successfully!", Toast.LENGTH_SHORT)
								.show();
					}
					
					// The screen finishes right after the change, so fav and the menu here are
					// never updated in place.
					Intent i = new Intent(ActivityStoreDetail.this, MainActivity.class);
					ActivityStoreDetail.this.startActivity(i);
					finish();
				} else {
					Toast.makeText(ActivityStoreDetail.this,
							responseData.message, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ActivityStoreDetail.this,
						"Please try again Later..", Toast.LENGTH_SHORT).show();

			}

		}
	}

	// get list of coupons for this store
	class getCouponTask extends AsyncTask<String, Void, String> {
		CustomProgressDialog dg;
		String response;
		Context ctx;
		String email_string = "";

		public getCouponTask(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dg = new CustomProgressDialog(ctx, "");
			dg.show();
		}

		@Override
		protected String doInBackground(String... urls) {

			String result = "fail"; // return result
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("device_id",
					android_id));

			nameValuePairs.add(new BasicNameValuePair(
					"device_type", "a"));
			nameValuePairs.add(new BasicNameValuePair("tag", "get_coupons"));
			nameValuePairs
					.add(new BasicNameValuePair("store_id", store_id));

			RestfulService restful = new RestfulService();
			response = restful.makePostRequest(nameValuePairs);

			GetList listParser = new GetList();
			couponList = listParser.getCouponList(response);

			return result;

		}

		@Override
		protected void onPostExecute(String result) {

			dg.dismiss();
			if (couponList != null && couponList.size() > 0) {

				
				// This hint appears each time a non-empty coupon list is loaded.
				Toast.makeText(ActivityStoreDetail.this, "Click to Copy & Know more about a coupon.",Toast.LENGTH_LONG).show();
				
				CoupnAdapter adt = new CoupnAdapter(ActivityStoreDetail.this,
						couponList);
				listViewCoupon.setAdapter(adt);

			}

		}
	}

	/**
	 * Fetches one page of up to 10 deals starting at latestStart, then appends the page to
	 * latestdealListFull and sets up paging from the page's next_start. A progress dialog is shown
	 * only when loadingMore is false.
	 */
	class getLatestDeals extends AsyncTask<String, Void, String> {
		CustomProgressDialog dg;
		String response;
		Context ctx;
		String email_string = "";

		public getLatestDeals(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadingMore==false) {
				dg = new CustomProgressDialog(ctx, "");
				dg.show();
			}
		}

		@Override
		protected String doInBackground(String... urls) {

			String result = "fail"; // return result
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("store_id", store_id + ""));
			nameValuePairs.add(new BasicNameValuePair("tag", "get_deals"));

			nameValuePairs.add(new BasicNameValuePair("start", latestStart+""));
			// The page size is fixed at 10 rows.
			nameValuePairs.add(new BasicNameValuePair("limit", "10"));
			
			RestfulService restful = new RestfulService();
			response = restful.makePostRequest(nameValuePairs);

			GetList listParser = new GetList();
			latestdealList = listParser.getDealList(response);

			return result;

		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPostExecute(String result) {

			// The load-more footer is finished on every result, good or failed, so the list stops
			// showing it as busy.
			listViewLatetstdeal.finishLoadingMore();
			if(loadingMore)
			{
				tab2.setRefreshComplete();
			}
			else
			{
			dg.dismiss();
			}
			
			// A page counts only when it is non-empty and its first bean has success 1.
			if (latestdealList != null && latestdealList.size() > 0 && latestdealList.get(0).success==1) {
				
				latestLoaded=true;
				l11.setVisibility(View.GONE);
				listViewLatetstdeal.setVisibility(View.VISIBLE);
				
				// A next_start of 0 marks the last page. Load-more is switched off here, and
				// onLoadMore also needs next_start > 0 before it fetches again. A first page, as a
				// pull after the last page asks for, starts the list again.
				listViewLatetstdeal.enableLoadMore(latestdealList.get(0).next_start!=0);
				// A start of 0 is a first page, so rows collected earlier are dropped before the
				// new ones are appended.
				if(latestStart==0)
					latestdealListFull.clear();
				for(int i=0;i<latestdealList.size();i++)
				{
					latestdealListFull.add(latestdealList.get(i));
				}
				// A new adapter is built over the full list for each page. setSelection uses
				// latestStart before it advances, so the view lands on the first row of the new
				// page. Example: a second page fetched with start 10 selects row 10 of 20.
				latestDealAdt = new LatestDealListAdapterHome(ActivityStoreDetail.this, latestdealListFull);
				listViewLatetstdeal.setAdapter(latestDealAdt);
				listViewLatetstdeal.setSelection(latestStart);
				
				// This step has to come after setSelection, which still needs the start of the
				// page just shown.
				latestStart=latestdealList.get(0).next_start;

			} else if (latestdealListFull.isEmpty()) {
				// A failed or empty first page shows the "sorry" layout and hides the list; a
				// failed later page keeps the rows already loaded.
				l11.setVisibility(View.VISIBLE);
				listViewLatetstdeal.setVisibility(View.GONE);

			}

		}
	}

	
	/**
	 * Adapter over the list it is given, here latestdealListFull itself, so appending to that list
	 * changes what it reports. getView inflates a fresh item_deals row every time, without reusing
	 * convertView. Null or empty fields leave the layout's default text, and image URLs go to
	 * ImageLoader.DisplayImage with the row's image view.
	 */
	public class LatestDealListAdapterHome extends BaseAdapter {
		private Context mContext;
		private List<DealBean> list;
		ImageLoader imageloader;

		public LatestDealListAdapterHome(Context context, List<DealBean> li) {
			mContext = context;
			list = li;

			imageloader = new ImageLoader(mContext);

		}

		public int getCount() {
			return list.size();
		}

		public int getPosition(String name) {
			int pos = 0;

			return pos;
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * Item ids are simply positions.
		 */
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		public View getView(int position, View convertView, ViewGroup parent) {
			final DealBean data = list.get(position);

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View row = inflater.inflate(R.layout.item_deals, parent, false);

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
				imageloader.DisplayImage(
						data.image_url, imageView1);
			}
			if (data.cat != null && data.cat.length() > 0) {
				textViewCategory.setText(data.cat);
			}
			if (data.store != null && data.store.length() > 0) {
				textViewStore.setText(data.store);
			}

			// "Buy now" opens ActivityDealDetail with the row's DealBean, the same as a row tap.
			textViewBuyNow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext, ActivityDealDetail.class);
					i.putExtra("dealbean", data);

					mContext.startActivity(i);
				}
			});

			return row;
		}
	}

	/**
	 * Empty. Deal refreshes arrive through onRefreshStarted from the pull-to-refresh layout
	 * instead.
	 */
	@Override
	public void onRefresh(Object bizContext) {
	}

	/**
	 * Called when the deal list reaches its footer. It fetches only when the last page reported
	 * next_start above 0, and sets loadingMore so no progress dialog appears.
	 */
	@Override
	public void onLoadMore() {
		if(latestdealList!=null && latestdealList.size()>0)
		{
			if(latestdealList.get(0).next_start>0)
			{
				loadingMore=true;
				new getLatestDeals(ActivityStoreDetail.this).execute();
			}
		}
	}

	@Override
	public void onRefreshAnimationEnd() {
	}
	
	public class WebAppInterface {
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;
	    }

	    @JavascriptInterface
	    public void showToast(String toast) {
	        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	    }
	}
}
