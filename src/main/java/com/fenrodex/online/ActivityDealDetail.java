/*
 * Shows one deal's web page: it reads the DealBean from the "dealbean" extra, titles the screen
 * with it and loads its link in a full-screen WebView with JavaScript on.
 */
package com.fenrodex.online;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import module.stores.DealBean;

/**
 * Opens the link of the deal passed as "dealbean".
 */
public class ActivityDealDetail extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DealBean deal = (DealBean) getIntent().getSerializableExtra("dealbean");
		setTitle(deal.title);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting any WebViewClient keeps followed links inside this view instead of handing them
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(deal.deal_link);
	}
}
