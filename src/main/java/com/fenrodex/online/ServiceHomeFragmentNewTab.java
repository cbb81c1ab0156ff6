/*
 * Shows the service stores in a grid and opens a detail screen for the tapped store. The list is
 * taken from AppConstants.serviceList when that cache is non-empty. Otherwise getAllStoresTask
 * posts a request, caches the parsed list there and fills the grid when it returns, with a
 * progress bar shown meanwhile. The task writes the fragment's storelist field, which
 * onPostExecute then reads.
 */
package com.fenrodex.online;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.fenrodex.adapters.StoreListAdapter;

import java.util.ArrayList;
import java.util.List;

import module.common.constants.AppConstants;
import module.common.dialog.CustomProgressDialog;
import module.http.GetList;
import module.http.RestfulService;
import module.stores.StoreBean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServiceHomeFragmentNewTab extends Fragment {
	Context ctx;	
    public String android_id;
    Animation animUp, animDown;
    Typeface custom_font;
    ProgressBar progressBar1;
    GridView gridViewStores;
    private View v;
    List<StoreBean> storelist;
    public ServiceHomeFragmentNewTab() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homenew, container, false);
        ctx=getActivity();
        progressBar1 = (ProgressBar)rootView.findViewById(R.id.progressBar1);
        gridViewStores = (GridView)rootView.findViewById(R.id.gridViewStores);
        // Sent as device_id in the services request.
        android_id = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        
        storelist = new ArrayList<StoreBean>();
        // The cache is shared across fragment instances, so only the first view with a null or
        // empty cache makes the request.
        if (AppConstants.serviceList!=null && AppConstants.serviceList.size() > 0){
        	storelist = AppConstants.serviceList;
        	StoreListAdapter adt=new StoreListAdapter(ctx, storelist);
            gridViewStores.setAdapter(adt);
        }
        else{
        	new getAllStoresTask(getActivity()).execute();
        }

        custom_font = Typeface.createFromAsset(getActivity().getAssets(), "Neuton-Regular.ttf");
        //load up and down animations
        animUp=AnimationUtils.loadAnimation(ctx, R.anim.anim_up);
        animDown=AnimationUtils.loadAnimation(ctx, R.anim.anim_down);
        
        gridViewStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// The grid's adapter supplies the StoreBean. It goes into the intent as the
				// "storebean" extra, which compiles only if StoreBean is Serializable or
				// Parcelable.
				StoreBean store_bean = (StoreBean) a.getItemAtPosition(position);
				
                Intent i = new Intent(ctx, ActivityStoreDetail.class);
                i.putExtra("storebean", store_bean);
                startActivity(i);
			}
		});
        
        return rootView;
    }
   
    /**
     * Shows progressBar1 before the request and hides it after. The request runs on a background
     * thread, while the grid is filled on the main thread in onPostExecute.
     */
    class getAllStoresTask extends AsyncTask<String, Void, String> {
        Context ctx;
        String response;
        String email_string="";
        CustomProgressDialog dg;
        public getAllStoresTask(Context ctx) {
            this.ctx=ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(View.VISIBLE);
            
        }

        @Override
        protected String doInBackground(String... urls) {
            String result = "fail";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("device_id", android_id)) ;
            // Same endpoint as the favorites request, with the type set to service.
            nameValuePairs.add(new BasicNameValuePair("type", "service"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "a"));
            nameValuePairs.add(new BasicNameValuePair("tag", "get_stores"));
            RestfulService rs = new RestfulService();

            response = rs.makePostRequest(nameValuePairs);
            
            GetList gl = new GetList();
            // Assigns the fragment's field rather than a local, which is how onPostExecute
            // receives the list.
            storelist = gl.getAllStoresList(response);
            AppConstants.serviceList = storelist;
            return result;
        }
        protected void onPostExecute(String result) {
            progressBar1.setVisibility(View.GONE);
            // A null or empty result hides the bar and leaves the grid without an adapter.
            if(storelist!=null && storelist.size()>0){
            	StoreListAdapter adt=new StoreListAdapter(ctx, storelist);
                gridViewStores.setAdapter(adt);
            }
        } 
    }
    
    private boolean isSwiping = false;
    float x1,x2;
    float y1, y2;

}
