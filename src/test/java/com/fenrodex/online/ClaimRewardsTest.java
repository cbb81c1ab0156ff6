/*
 * Opens the Claim rewards screen and checks three things. Its two web views must load the claim
 * and form links from the backend. tel and mailto links must leave the web view as intents. Back
 * must step through the claim view's history when that view can go back.
 */
package com.fenrodex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;

public class ClaimRewardsTest extends AppTest {

	@Test
	public void rewardsAndFormTabsLoadTheStaticLinksOnceAndBackWalksTheWebHistory() {
		MainActivity main = launch();
		Fragment rewards = screen(main, 5);
		WebView claim = (WebView) rewards.getView().findViewById(R.id.webView1);
		WebView form = (WebView) rewards.getView().findViewById(R.id.webView2);
		assertEquals("http://rewards.fenrodex.example/claim", shadowOf(claim).getLastLoadedUrl());
		assertEquals("http://deals.fenrodex.example/latest", shadowOf(form).getLastLoadedUrl());

		shadowOf(claim).getWebViewClient().shouldOverrideUrlLoading(claim, "tel:555");
		assertEquals("tel:555", shadowOf(main).getNextStartedActivity().getDataString());
		shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, "mailto:help@fenrodex.example");
		// The mailto link starts a chooser, so the email intent is found inside its EXTRA_INTENT.
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("help@fenrodex.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		shadowOf(claim).setCanGoBack(true);
		// true means the activity consumed Back, so the app stays open while the view goes back
		// exactly once.
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(claim).getGoBackInvocations());

		// The links are fetched once: the screen opens again with no server.
		backend.stop();
		// With the backend stopped, only cached links can fill the reopened screen.
		rewards = screen(main, 5);
		claim = (WebView) rewards.getView().findViewById(R.id.webView1);
		assertEquals("http://rewards.fenrodex.example/claim", shadowOf(claim).getLastLoadedUrl());
	}
}
