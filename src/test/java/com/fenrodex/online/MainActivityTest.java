/*
 * Tests the launcher and its screens against the test backend. It covers the home pager and menu
 * switching, and the pager and radio buttons staying in step with and without a favourite. It also
 * checks the progress dialog during a fetch, fetches being dropped when their screen is left or
 * rebuilt, and empty screens or the sorry toast with no server. Some tests replace the AsyncTask
 * executor set up in AppTest, either to watch fetches or to hold them back.
 */
package com.fenrodex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import module.common.constants.AppConstants;
import module.common.dialog.CustomProgressDialog;
import module.http.RestfulService;

import module.stores.StoreBean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	@Test
	public void startsOnTheHomePagerAndTheMenuSwitchesScreens() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
		assertTrue(home instanceof PageSlidingTabStripFragmentNew);
		ViewPager pager = (ViewPager) home.getView().findViewById(R.id.pager);
		// With no favourite stored, the pager has two pages and the first radio button, radio0, is
		// hidden.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(View.GONE, home.getView().findViewById(R.id.radio0).getVisibility());

		GridView shopping = (GridView) pager.getChildAt(0).findViewById(R.id.gridViewStores);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < shopping.getAdapter().getCount(); i++)
			names.append(i == 0 ? "" : ", ").append(((StoreBean) shopping.getAdapter().getItem(i)).name);
		System.out.println("Home screen, Shopping: " + names);
		assertTrue(names.toString().contains("Zenith Electronics"));

		Class<?>[] screens = { PageSlidingTabStripFragmentNew.class, CategoryStoresFragment.class,
				AllStoresFragment.class, AllStoresFragment2.class, BestOffersandDealsFragment.class,
				ClainRewardsNewFragment.class };
		// Walks the menu from the last item down to Home, so every pick replaces a different
		// fragment.
		for (int i = screens.length - 1; i >= 0; i--)
			assertTrue(screens[i].isInstance(screen(activity, i)));
	}

	private static void assertInStep(MainActivity main, int page, int radio) {
		assertEquals(page, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(radio, ((RadioGroup) main.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId());
	}

	@Test
	public void radioButtonsAndSwipesStayInStepWithAndWithoutFavourites() {
		MainActivity main = launch();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Without a favourite, page 0 pairs with radio1 and page 1 with radio2.
		assertInStep(main, 0, R.id.radio1);
		main.findViewById(R.id.radio2).performClick();
		assertInStep(main, 1, R.id.radio2);
		pager.setCurrentItem(0);
		assertInStep(main, 0, R.id.radio1);

		List<NameValuePair> favourite = new ArrayList<NameValuePair>();
		favourite.add(new BasicNameValuePair("tag", "add_favourite"));
		favourite.add(new BasicNameValuePair("store_id", "7"));
		// Stores a favourite on the backend directly, then clears the cached list so the next
		// launch fetches it.
		new RestfulService().makePostRequest(favourite);
		AppConstants.favList = null;
		main = launch();
		pager = (ViewPager) main.findViewById(R.id.pager);
		// With a favourite, a page is added at the front for radio0, so each other button moves
		// one page along: radio2 now shows page 2.
		assertInStep(main, 0, R.id.radio0);
		main.findViewById(R.id.radio2).performClick();
		assertInStep(main, 2, R.id.radio2);
		pager.setCurrentItem(1);
		assertInStep(main, 1, R.id.radio1);
		main.findViewById(R.id.radio0).performClick();
		assertInStep(main, 0, R.id.radio0);
	}

	@Test
	public void aProgressDialogShowsWhileEachFetchRuns() {
		MainActivity main = launch();
		final List<Boolean> shown = new ArrayList<Boolean>();
		// Records whether a CustomProgressDialog is showing just before each task runs, that is,
		// while its fetch is in flight.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			shown.add(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog
					&& ShadowDialog.getLatestDialog().isShowing());
			task.run();
		});
		screen(main, 1);
		assertTrue("the categories fetch runs under the dialog", shown.get(0));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void turningOrLeavingAScreenMidFetchDropsItsFetchAndDialog() {
		final List<Runnable> fetches = new ArrayList<Runnable>();
		// Queues tasks instead of running them, so every fetch is still pending when its screen is
		// left.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Rebuilding the activity with fetches pending covers the turned-screen case: tasks
		// started by the first instance must not reach the new one.
		controller.recreate();
		MainActivity main = controller.get();
		View categories = screen(main, 1).getView();
		View all = screen(main, 2).getView();
		View search = screen(main, 3).getView();
		screen(main, 0);
		// The held fetches run only after Home is shown, so none of them may touch the views it
		// was started for.
		for (Runnable fetch : fetches)
			fetch.run();
		idle();
		assertNull(((GridView) categories.findViewById(R.id.gridView1)).getAdapter());
		assertNull(((ListView) all.findViewById(R.id.listview)).getAdapter());
		assertNull(((ListView) search.findViewById(R.id.listview)).getAdapter());
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
		// The home pager still has its two pages, so the late fetches changed nothing there
		// either.
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void withNoServerTheScreensStayEmptyOrSaySorry() {
		// Taps a store while the backend is still up, to get a real store intent for later.
		Intent store = tapStore("Zenith Electronics");
		RestfulService service = new RestfulService();
		List<NameValuePair> categories = new ArrayList<NameValuePair>();
		categories.add(new BasicNameValuePair("tag", "get_categories"));
		assertTrue(service.makePostRequest(categories).contains("Electronics"));
		backend.stop();
		assertNull("a failed request gives no reply, not the one before", service.makePostRequest(categories));
		// Clears the store cache so the launch has to fetch, and that fetch fails.
		AppConstants.storeList = null;
		MainActivity main = launch();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
		assertNull(((GridView) main.findViewById(R.id.gridViewStores)).getAdapter());
		assertNull(((GridView) screen(main, 1).getView().findViewById(R.id.gridView1)).getAdapter());
		assertNull(((ListView) screen(main, 2).getView().findViewById(R.id.listview)).getAdapter());
		ActivityStoreDetail detail = start(ActivityStoreDetail.class, store);
		detail.findViewById(R.id.radio1).performClick();
		idle();
		// With no server, the store's second tab makes the l11 view visible.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.l11).getVisibility());
		shadowOf(detail).clickMenuItem(R.id.action_add_fav);
		idle();
		// Adding a favourite with no server shows the sorry toast and leaves the store screen
		// open.
		assertEquals("Please try again Later..", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
	}
}
