/*
 * Shows a pager with either three store pages (Favorites, Shopping, Services) or two (Shopping,
 * Services), and keeps a row of three radio buttons in step with it. When the view is built, the
 * shared favorites list in AppConstants picks the layout. If that list already has entries, the
 * three-page adapter goes in at once. Otherwise getFavoritesTask posts a request under a progress
 * dialog, stores the parsed list back in AppConstants and then installs the adapter that matches
 * the result. The fav flag records which adapter is in place, and both the radio listener and the
 * page listener use it to map between button and page index.
 */
package com.fenrodex.online;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.plus.PlusOneButton;

import java.util.ArrayList;
import java.util.List;

import module.common.constants.AppConstants;
import module.common.dialog.CustomProgressDialog;
import module.http.GetList;
import module.http.RestfulService;
import module.stores.StoreBean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PageSlidingTabStripFragmentNew extends Fragment {
	/**
	 * The three-page adapter indexes this array by page position; the two-page one, which has no
	 * Favorites page, from index 1.
	 */
	private final String[] TITLES = { "Favorites", "Shopping","Services" };
    /**
     * Passed with the page address when the +1 button is initialized in onResume.
     */
    private static final int PLUS_ONE_REQUEST_CODE = 0;
    PlusOneButton mPlusOneButton;
    /**
     * True while the three-page adapter with the Favorites page is installed. It shifts how radio1
     * and radio2 map to pages: with fav they select pages 1 and 2, without it pages 0 and 1.
     */
    public boolean fav=false;
    RadioGroup radioGroup1;
	RadioButton radio0,radio1,radio2;
    /**
     * Starts true and is then kept by the root view's focus listener; onPostExecute applies the
     * fetched list to the pager only while it is true.
     */
    public boolean focus=true;
    /**
     * Set to the host activity in onCreateView; the radio0 branch of the check listener acts only
     * when it is non-null.
     */
    Context ctx;
    public static final String TAG = PageSlidingTabStripFragmentNew.class.getSimpleName();
    
 // Note that this constructor is public
    public PageSlidingTabStripFragmentNew() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PageSlidingTabStripFragmentNew.
     */
    public static PageSlidingTabStripFragmentNew newInstance() {
    	PageSlidingTabStripFragmentNew fragment = new PageSlidingTabStripFragmentNew();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it fav, favoritesTask and the other fields, across
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootView = inflater.inflate(
                R.layout.pagernew, container, false);
        // A new dialog is made for each view; onDestroyView dismisses it, and its cancel listener
        // stops a running fetch.
        dg = new CustomProgressDialog(getActivity(),"");
        dg.setCancelable(false);
        dg.setCanceledOnTouchOutside(false);
        mPlusOneButton = (PlusOneButton) rootView.findViewById(R.id.plus_one_button);
        radioGroup1  = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
        radio0 = (RadioButton) rootView.findViewById(R.id.radio0);
        radio1 = (RadioButton) rootView.findViewById(R.id.radio1);
        radio2 = (RadioButton) rootView.findViewById(R.id.radio2);
        ctx = getActivity();
        // Sent as device_id in the favorites request.
        android_id = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID); 
        
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        	// A non-empty cached list skips the request and opens on Favorites; a null or empty
        	// cache starts a fetch instead, and that fetch later chooses the adapter.
        	if (AppConstants.favList!=null && AppConstants.favList.size() > 0){
        		fav = true;
        		MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(),3);
        		pager.setAdapter(adapter);
        		radio0.setVisibility(View.VISIBLE);
        		radio0.setChecked(true);
        		radio1.setChecked(false);
        		radio2.setChecked(false);
        		// Red marks the selected button and white the others, here and in every listener
        		// below.
        		radio2.setTextColor(getActivity().getResources().getColor(R.color.white));
        		radio1.setTextColor(getActivity().getResources().getColor(R.color.white));
        		radio0.setTextColor(getActivity().getResources().getColor(R.color.red));
        		pager.setCurrentItem(0);
        	}
        	else{
        		favoritesTask=new getFavoritesTask(getActivity());
    			favoritesTask.execute();
        	}
        	
        // Each branch sets all three checked states and colors itself, then moves the pager. The
        // target page depends on fav: with fav false, checking radio2 selects page 1, the Services
        // page of the two-page adapter.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(RadioGroup group, int checkedId) {
    			// radio0 is visible only when the Favorites page exists, so it always maps to page
    			// 0.
    			if(radio0.isChecked()){
    				if(ctx!=null){
    					radio0.setTextColor(getActivity().getResources().getColor(R.color.red));
    					radio1.setTextColor(getActivity().getResources().getColor(android.R.color.white));
    					radio2.setTextColor(getActivity().getResources().getColor(R.color.white));
    					radio0.setChecked(true);
    					radio1.setChecked(false);
    					radio2.setChecked(false);
    					pager.setCurrentItem(0);
    				}
    				
    			}
    			else if(radio1.isChecked()){
    				radio0.setTextColor(getActivity().getResources().getColor(android.R.color.white));
    				radio1.setTextColor(getActivity().getResources().getColor(R.color.red));
    				radio2.setTextColor(getActivity().getResources().getColor(R.color.white));
    				radio0.setChecked(false);
					radio1.setChecked(true);
					radio2.setChecked(false);
    				if(fav){
    					pager.setCurrentItem(1);
    				}
    				else{
    					pager.setCurrentItem(0);
    				}
    				
    			}
    			else if(radio2.isChecked()){
    				radio0.setTextColor(getActivity().getResources().getColor(R.color.white));
    				radio1.setTextColor(getActivity().getResources().getColor(R.color.white));
    				radio2.setTextColor(getActivity().getResources().getColor(R.color.red));
    				radio2.setChecked(true);
					radio1.setChecked(false);
					radio0.setChecked(false);
    				if(fav){
    					pager.setCurrentItem(2);
    				}
    				else{
    					pager.setCurrentItem(1);
    				}
    				
    			}
    		}
        });
        // Runs only if something calls cancel() on the dialog, because setCancelable(false) keeps
        // the back key from cancelling it.
        dg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            	if(favoritesTask!=null)
            		favoritesTask.cancel(true);
            }
        });
        // Keeps focus in step with the root view, so a result that arrives while the view lacks
        // focus is not applied to the pager.
        rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
               	 focus = true;
                }
                else
                {
               	 focus = false;
                }

            }
        });
        // Mirrors the radio listener in the other direction, so swiping also moves the highlighted
        // button.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 is Favorites with fav and Shopping without it, so the marked button
				// differs: radio0 in the first case, radio1 in the second.
				if(position==0){
					if(fav){
						radio0.setTextColor(getActivity().getResources().getColor(R.color.red));
	    				radio1.setTextColor(getActivity().getResources().getColor(android.R.color.white));
	    				radio2.setTextColor(getActivity().getResources().getColor(R.color.white));
	    				radio0.setChecked(true);
	    				radio1.setChecked(false);
	    				radio2.setChecked(false);
					}
					else{
						radio0.setTextColor(getActivity().getResources().getColor(android.R.color.white));
						radio1.setTextColor(getActivity().getResources().getColor(R.color.red));
	    				radio2.setTextColor(getActivity().getResources().getColor(R.color.white));
	    				radio0.setChecked(false);
						radio1.setChecked(true);
						radio2.setChecked(false);
					}
					
				}
				// Without fav, position 1 is the last page, Services, so radio2 is marked.
				if(position==1){
					if(fav){
						radio0.setTextColor(getActivity().getResources().getColor(android.R.color.white));
						radio1.setTextColor(getActivity().getResources().getColor(R.color.red));
	    				radio2.setTextColor(getActivity().getResources().getColor(R.color.white));
	    				radio0.setChecked(false);
						radio1.setChecked(true);
						radio2.setChecked(false);
					}
					else{
						radio0.setTextColor(getActivity().getResources().getColor(R.color.white));
	    				radio1.setTextColor(getActivity().getResources().getColor(R.color.white));
	    				radio2.setTextColor(getActivity().getResources().getColor(R.color.red));
	    				radio2.setChecked(true);
						radio1.setChecked(false);
						radio0.setChecked(false);
					}
					
				}
				// Position 2 exists only in the three-page adapter, so there is no branch for fav
				// being false.
				if(position==2){
					if(fav){
						radio0.setTextColor(getActivity().getResources().getColor(R.color.white));
	    				radio1.setTextColor(getActivity().getResources().getColor(R.color.white));
	    				radio2.setTextColor(getActivity().getResources().getColor(R.color.red));
	    				radio2.setChecked(true);
						radio1.setChecked(false);
						radio0.setChecked(false);
					}
					
				}
			}
  		  
  	  });

             

        return rootView;
    }
    
    
    public String android_id;
    /**
     * Two-page adapter used when the fetch returns no favorites; onPostExecute builds it with a
     * size of 2, covering the two cases of getItem.
     */
    public class MyPagerAdapter1 extends FragmentPagerAdapter {
		int size = 0;
        public MyPagerAdapter1(FragmentManager fm,int size) {
            super(fm);
            this.size=size;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Skips the Favorites title: position 0 gives TITLES[1], "Shopping", and position 1
            // gives "Services".
            return TITLES[position + 1];
        }

        @Override
        public Fragment getItem(int index) {
        	Fragment fragment = null;
                switch (index) {
                case 0:
                    fragment = new HomeFragmentNewTab();
                    break;
                case 1:
                    fragment = new ServiceHomeFragmentNewTab();
                    break;
                }
            return fragment;
        }

	    @Override
	    public int getCount() {
	        return this.size;
	    }
		
    }
    
    /**
     * Three-page adapter used whenever favorites exist; both callers pass a size of 3, so
     * positions line up directly with TITLES and the three cases of getItem.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        
    	int size = 0;
        public MyPagerAdapter(FragmentManager fm,int size) {
            super(fm);
            this.size=size;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Fragment getItem(int index) {
        	Fragment fragment = null;
                switch (index) {
                case 0:
                    fragment = new FavoriteFragmentTab();
                    break;
                case 1:
                    fragment = new HomeFragmentNewTab();
                    break;
                case 2:
                    fragment = new ServiceHomeFragmentNewTab();
                    break;
                }
            return fragment;
        }

	    @Override
	    public int getCount() {
	        return this.size;
	    }
		
    }
    
    /**
     * onPreExecute shows dg, doInBackground posts the request and parses the reply off the main
     * thread, and onPostExecute dismisses dg and installs the matching adapter. Only one instance
     * is kept, in favoritesTask, so the dialog and onDestroyView can cancel it.
     */
    class getFavoritesTask extends AsyncTask<String, Void, String> {
        Context ctx;
        String response;
        String email_string="";
        List<StoreBean> fav_list;
        public getFavoritesTask(Context ctx) {
            this.ctx=ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dg.setCancelable(false);
            dg.setCanceledOnTouchOutside(false);
            dg.show();
            
        }

        @Override
        protected String doInBackground(String... urls) {
            String result = "fail";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The request asks the get_stores endpoint for the favourites type, tagged with this
            // device and an "a" device type.
            nameValuePairs.add(new BasicNameValuePair("device_id", android_id)) ;
            nameValuePairs.add(new BasicNameValuePair("type", "favourites"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "a"));
            nameValuePairs.add(new BasicNameValuePair("tag", "get_stores"));
            RestfulService rs = new RestfulService();

            response = rs.makePostRequest(nameValuePairs);
            
            GetList gl = new GetList();
            fav_list = gl.getAllStoresList(response);
            // Caches the list for the next onCreateView; a null or empty list still leads that
            // view to fetch again.
            AppConstants.favList = fav_list;
            return result;
        }
        protected void onPostExecute(String result) {
        	dg.dismiss();
            // When focus is false the dialog is still dismissed, but the pager and buttons keep
            // their current state.
            if(focus){
            	
                if(fav_list!=null && fav_list.size()>0){
                	fav = true;
                		// Setting fav before installing the adapter means any page-change
                		// callbacks this triggers already use three-page indexes.
                		MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(),3);
                        pager.setAdapter(adapter);
                        radio0.setVisibility(View.VISIBLE);
                        radio0.setChecked(true);
                		radio1.setChecked(false);
                		radio2.setChecked(false);
                		radio2.setTextColor(getActivity().getResources().getColor(R.color.white));
                		radio0.setTextColor(getActivity().getResources().getColor(R.color.red));
                		radio1.setTextColor(getActivity().getResources().getColor(R.color.white));
                		pager.setCurrentItem(0);
                		
                		
                }
                else{
                		// Hides radio0 and marks radio1, because page 0 of the two-page adapter is
                		// Shopping.
                		fav = false;
                		radio0.setVisibility(View.GONE);
                		MyPagerAdapter1 adapter = new MyPagerAdapter1(getChildFragmentManager(),2);
                		pager.setAdapter(adapter);
                		radio2.setTextColor(getActivity().getResources().getColor(R.color.white));
                		radio1.setTextColor(getActivity().getResources().getColor(R.color.red));
                		radio0.setTextColor(getActivity().getResources().getColor(R.color.white));
                		radio1.setChecked(true);
                		radio0.setChecked(false);
                		radio2.setChecked(false);
                		pager.setCurrentItem(0);
                }
            }
        	
        } 

        @Override
        protected void onCancelled() {
            super.onCancelled();
            favoritesTask.cancel(true);
        }
    }
    
    @Override
    public void onResume() {
      super.onResume();
      // Refresh the state of the +1 button each time the fragment resumes.
      final String URL_TO_PLUS1 = "https://market.android.com/details?id=com.fenrodex.online";
      mPlusOneButton.initialize(URL_TO_PLUS1, PLUS_ONE_REQUEST_CODE);
    }

    @Override
    public void onDestroyView() {
      super.onDestroyView();
      // A fetch still running would fill the pager of a view that is gone; the next view starts
      // its own fetch and dialog.
      if(favoritesTask!=null)
    	  favoritesTask.cancel(true);
      dg.dismiss();
    }
    /**
     * Assigned in onCreateView and used by both listeners and the task to switch pages.
     */
    ViewPager pager;
    /**
     * Null until a fetch starts; onDestroyView and the dialog's cancel listener check it before
     * cancelling.
     */
    getFavoritesTask favoritesTask;
    /**
     * Shared by onCreateView, the task and onDestroyView, so onCreateView must create it before
     * any fetch starts.
     */
    CustomProgressDialog dg;

}
