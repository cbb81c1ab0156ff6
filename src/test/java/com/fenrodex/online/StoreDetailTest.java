/*
 * Robolectric tests that drive ActivityStoreDetail through its web, deals and coupon tabs, its
 * options menu, its WebView client callbacks and its leave-feedback dialog, and follow it into
 * ActivityDealDetail and MainActivity. Each test builds the launch intent with tapStore for a
 * named store, starts the activity, acts through clicks, menu items and key events, and then
 * checks the intents started, view visibility, toasts, the clipboard and the lines logged under
 * the "Tracker" tag. Some tests start the store more than once, and each later start must see what
 * an earlier start in the same test changed, such as a favourite or a feedback answer.
 */
package com.fenrodex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import module.pulltorefresh.PullToRefreshLayout;
import module.stores.DealBean;
import module.stores.StoreBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * start, tapStore, idle, launch and pullDown are called without a qualifier and are neither
 * defined nor statically imported here, so they come from AppTest or one of its ancestors.
 */
public class StoreDetailTest extends AppTest {

	@Test
	public void webTabShowsTheStoreAndHandsOnPhoneMailAndMarketLinks() {
		Intent intent = tapStore("Zenith Electronics");
		ActivityStoreDetail store = start(ActivityStoreDetail.class, intent);
		WebView web = (WebView) store.findViewById(R.id.webView1);
		StoreBean bean = (StoreBean) intent.getSerializableExtra("storebean");
		// The web tab loads the store's own link at start, and get(0) depends on the store's view
		// being the first Tracker line logged in this test.
		assertEquals(bean.link, shadowOf(web).getLastLoadedUrl());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Zenith Electronics"));

		// getNextStartedActivity takes each started intent off a queue, so each check reads the
		// intent from the call just before it; tel: is handled by the page client (true) and
		// becomes ACTION_DIAL, while mailto: is wrapped, with the mail intent under EXTRA_INTENT.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:12345"));
		assertEquals(Intent.ACTION_DIAL, shadowOf(store).getNextStartedActivity().getAction());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:care@zenith.example");
		Intent mail = shadowOf(store).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("care@zenith.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=shop");
		assertEquals("market://details?id=shop", shadowOf(store).getNextStartedActivity().getDataString());
		// An sms: link is not intercepted (false), so it stays with the WebView and starts
		// nothing.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sms:12345"));

		// The reload menu item must reload the WebView exactly once.
		shadowOf(store).clickMenuItem(R.id.action_reload);
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	@Test
	public void dealsTabPagesUntilTheLastPageAndATapOpensTheDeal() {
		ActivityStoreDetail store = start(ActivityStoreDetail.class, tapStore("Zenith Electronics"));
		// radio1 selects the deals tab, and idle() runs before any count is read so the fetched
		// page is in the list.
		store.findViewById(R.id.radio1).performClick();
		idle();
		ListView deals = (ListView) store.findViewById(R.id.listViewDeal);
		// Worked paging: the first page holds 10 deals; selecting row 9 (the last row) loads the
		// next page and adds the other 2 for 12; selecting row 11 adds none, since that was the
		// last page.
		assertEquals(10, deals.getAdapter().getCount());
		deals.setSelection(9);
		idle();
		assertEquals(12, deals.getCount());
		deals.setSelection(11);
		idle();
		assertEquals(12, deals.getCount());
		// A pull after the last page fetches the deals again from the first page.
		deals.setSelection(0);
		idle();
		// The pull replaces the list rather than adding to it, so 12 drops back to 10, and the
		// layout must stop refreshing once the fetch is done.
		pullDown(store.findViewById(R.id.tab2));
		assertFalse(((PullToRefreshLayout) store.findViewById(R.id.tab2)).isRefreshing());
		assertEquals(10, deals.getCount());

		// A row built with a null convertView has its store name at once, but its image is checked
		// only after idle(), so it may arrive later than the text.
		View row = deals.getAdapter().getView(0, null, deals);
		assertTrue(((TextView) row.findViewById(R.id.textViewStore)).getText().length() > 0);
		idle();
		assertTrue(((ImageView) row.findViewById(R.id.imageView1)).getDrawable() != null);
		// Tapping position 0 starts ActivityDealDetail with the DealBean under "dealbean", and
		// that page's WebView, the first child of the content view, loads deal_link.
		deals.performItemClick(row, 0, 0);
		Intent open = shadowOf(store).getNextStartedActivity();
		DealBean deal = (DealBean) open.getSerializableExtra("dealbean");
		ActivityDealDetail detail = start(ActivityDealDetail.class, open);
		WebView page = (WebView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(deal.deal_link, shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aStoreWithoutDealsOrCouponsShowsSorryAndNoCouponTab() {
		// Cedar Home Repairs has no coupons, so the coupon tab button radio2 is gone from the
		// start.
		ActivityStoreDetail store = start(ActivityStoreDetail.class, tapStore("Cedar Home Repairs"));
		assertEquals(View.GONE, store.findViewById(R.id.radio2).getVisibility());
		store.findViewById(R.id.radio1).performClick();
		idle();
		// With no deals, the panel l11 is shown in place of the deal list.
		assertEquals(View.VISIBLE, store.findViewById(R.id.l11).getVisibility());
		assertEquals(View.GONE, store.findViewById(R.id.listViewDeal).getVisibility());
	}

	@Test
	public void couponTapShowsCopiesAndLinksTheCouponAndBackReturnsToTheList() {
		ActivityStoreDetail store = start(ActivityStoreDetail.class, tapStore("Zenith Electronics"));
		// radio2 opens the coupon tab, and Zenith Electronics has 2 coupons.
		store.findViewById(R.id.radio2).performClick();
		idle();
		ListView coupons = (ListView) store.findViewById(R.id.listViewCoupon);
		assertEquals(2, coupons.getAdapter().getCount());
		// Tapping a coupon shows its code and its formatted expiry, copies the code to the
		// clipboard and logs it as the second Tracker line (index 0 is the store's view).
		coupons.performItemClick(null, 0, 0);
		assertEquals("ZEN10", ((TextView) store.findViewById(R.id.textViewCouponCode1)).getText().toString());
		assertEquals("30-Jun-2030 11:59 PM",
				((TextView) store.findViewById(R.id.textViewCouponValidity1)).getText().toString());
		ClipboardManager clipboard = (ClipboardManager) store.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("ZEN10", clipboard.getText().toString());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(1).msg.contains("ZEN10"));

		// Back is consumed (true) while a coupon is open and swaps the detail tab3_2 back to the
		// list tab3_1 instead of leaving.
		assertTrue(store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.VISIBLE, store.findViewById(R.id.tab3_1).getVisibility());
		assertEquals(View.GONE, store.findViewById(R.id.tab3_2).getVisibility());

		// A coupon without an expiry shows none, not the one opened before.
		coupons.performItemClick(null, 1, 1);
		assertEquals("", ((TextView) store.findViewById(R.id.textViewCouponValidity1)).getText().toString());
		store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		coupons.performItemClick(null, 0, 0);
		// The tap image in the coupon detail loads coupon_link into webView1 and shows
		// webview_frame again.
		store.findViewById(R.id.imageViewClickHEre).performClick();
		assertEquals(View.VISIBLE, store.findViewById(R.id.webview_frame).getVisibility());
		String link = ((module.stores.CouponBean) coupons.getAdapter().getItem(0)).coupon_link;
		assertEquals(link, shadowOf((WebView) store.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	/**
	 * Acts like a page asking for a new window: the Message is bound to a main-looper Handler and
	 * carries a WebViewTransport for the client to fill, with isDialog false and isUserGesture
	 * true.
	 */
	private static void openPopup(WebView web) {
		Message message = Message.obtain(new Handler(Looper.getMainLooper()));
		message.obj = web.new WebViewTransport();
		shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, message);
	}

	@Test
	public void aPopupWindowClosesOnBackWithoutHistoryOrWhenThePageClosesIt() {
		ActivityStoreDetail store = start(ActivityStoreDetail.class, tapStore("Zenith Electronics"));
		WebView web = (WebView) store.findViewById(R.id.webView1);
		ViewGroup frame = (ViewGroup) store.findViewById(R.id.webview_frame);
		int views = frame.getChildCount();
		openPopup(web);
		// A popup adds exactly one child to webview_frame; back with no history in the popup is
		// consumed and removes it.
		assertEquals(views + 1, frame.getChildCount());
		assertTrue(store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(views, frame.getChildCount());

		openPopup(web);
		// The popup is the child at index views, just after the frame's own children, and the page
		// closing it removes it as well.
		shadowOf(web).getWebChromeClient().onCloseWindow((WebView) frame.getChildAt(views));
		assertEquals(views, frame.getChildCount());
	}

	@Test
	public void couponValidityIsFormattedAndABadDateGivesNothing() {
		ActivityStoreDetail store = start(ActivityStoreDetail.class, tapStore("Zenith Electronics"));
		// The example shows the rewrite from year-month-day 24-hour time to day, short month name,
		// year and 12-hour time: "2031-02-01 13:05:00" gives "01-Feb-2031 1:05 PM"; input in any
		// other shape, such as "31/12/2030", gives null.
		assertEquals("01-Feb-2031 1:05 PM", store.parseDateToddMMyyyy("2031-02-01 13:05:00"));
		assertNull(store.parseDateToddMMyyyy("31/12/2030"));
	}

	@Test
	public void favouriteMenuAddsThenRemovesTheStoreAndTheHomePagerFollows() {
		ActivityStoreDetail store = start(ActivityStoreDetail.class, tapStore("Urban Threads"));
		// Urban Threads is the store here whose call and email items are hidden.
		assertFalse(optionsMenu(store).findItem(R.id.action_call).isVisible());
		assertFalse(optionsMenu(store).findItem(R.id.action_email).isVisible());
		// Adding a favourite shows a toast, starts MainActivity and finishes the store page.
		shadowOf(store).clickMenuItem(R.id.action_add_fav);
		idle();
		assertEquals("Favorite added successfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
		assertTrue(store.isFinishing());

		MainActivity main = launch();
		// With a favourite, the home pager has 3 pages and radio0 shows; after removal it goes
		// back to 2.
		assertEquals(3, ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.radio0).getVisibility());
		// The favourite is on the Favorites page, and opening it from there offers its removal.
		store = start(ActivityStoreDetail.class, tapStore("Urban Threads"));
		// The same menu item changes its title to offer removal once the store is a favourite.
		assertEquals("Remove from Favorites", optionsMenu(store).findItem(R.id.action_add_fav).getTitle());
		shadowOf(store).clickMenuItem(R.id.action_add_fav);
		idle();
		assertEquals("Favorite removed successfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((android.support.v4.view.ViewPager) launch().findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void callAndEmailMenuItemsDialAndMailTheStore() {
		Intent intent = tapStore("Zenith Electronics");
		StoreBean bean = (StoreBean) intent.getSerializableExtra("storebean");
		ActivityStoreDetail store = start(ActivityStoreDetail.class, intent);
		shadowOf(store).clickMenuItem(R.id.action_call);
		// The call item dials "tel:" plus care_number; the email item wraps the mail intent under
		// EXTRA_INTENT, as the web tab does for mailto.
		assertEquals("tel:" + bean.care_number, shadowOf(store).getNextStartedActivity().getDataString());
		shadowOf(store).clickMenuItem(R.id.action_email);
		Intent mail = shadowOf(store).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(bean.care_email, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/**
	 * A PopupMenu is used only to get a Menu instance; onCreateOptionsMenu must run before
	 * onPrepareOptionsMenu, since the visibility and titles the tests read are set on items the
	 * first call adds.
	 */
	private static Menu optionsMenu(ActivityStoreDetail store) {
		Menu menu = new PopupMenu(store, store.findViewById(R.id.radio0)).getMenu();
		store.onCreateOptionsMenu(menu);
		store.onPrepareOptionsMenu(menu);
		return menu;
	}

	/**
	 * idle() after the click lets the button's work finish before the caller checks results.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Presses back and returns the feedback dialog, or null when none is showing; the isShowing
	 * check keeps an older dialog from being mistaken for a new one.
	 */
	private static AlertDialog leave(ActivityStoreDetail store) {
		store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void feedbackAnsweredLaterThenYesIsNotAskedAgain() {
		Intent intent = tapStore("Zenith Electronics");
		ActivityStoreDetail store = start(ActivityStoreDetail.class, intent);
		// By the test name, the negative button is the later answer: the page closes, and the
		// question comes back on the next start.
		click(leave(store), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(store.isFinishing());

		store = start(ActivityStoreDetail.class, intent);
		click(leave(store), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(shadowOf(store).getNextStartedActivity().getDataString().startsWith("market://"));

		// The reset clears the last dialog, so a null from leave() means the third start asked
		// nothing.
		ShadowAlertDialog.reset();
		store = start(ActivityStoreDetail.class, intent);
		assertNull(leave(store));
		assertTrue(store.isFinishing());
	}

	@Test
	public void feedbackAnsweredNoOffersAMailAndIsNotAskedAgain() {
		Intent intent = tapStore("Zenith Electronics");
		ActivityStoreDetail store = start(ActivityStoreDetail.class, intent);
		// The positive button, the no answer by the test name, brings up a second dialog offering
		// a mail, whose positive button starts a mail with subject "Feedback".
		click(leave(store), AlertDialog.BUTTON_POSITIVE);
		AlertDialog mailOffer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(mailOffer.isShowing());
		click(mailOffer, AlertDialog.BUTTON_POSITIVE);
		Intent mail = shadowOf(store).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		ShadowAlertDialog.reset();
		store = start(ActivityStoreDetail.class, intent);
		assertNull(leave(store));
	}
}
